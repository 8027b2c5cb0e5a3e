// Stand-in for the Dynatrace OneAgent (com.dynatrace.agent:agent-android), which Maven Central does
// not serve. Only the members the app calls.
package com.dynatrace.android.internal.api;

import android.app.Application;

public final class InstrumentorApi {

    private InstrumentorApi() {
    }

    /** Session replay runs in the agent's own process, which does not exist without the agent. */
    public static void startReplayProcess(Application application) {
        throw new IllegalStateException("Dynatrace session replay process is not available");
    }
}
