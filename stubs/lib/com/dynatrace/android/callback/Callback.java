// Stand-in for the Dynatrace OneAgent (com.dynatrace.agent:agent-android), which Maven Central does
// not serve. Only the members the app calls. Callback.onCreate is the agent's start-up hook; without
// the agent it only notes that the application started.
package com.dynatrace.android.callback;

import android.app.Application;

public final class Callback {

    private static volatile boolean applicationStarted;

    private Callback() {
    }

    public static void onCreate(Application application) {
        applicationStarted = true;
    }
}
