// Stand-in for the Dynatrace OneAgent (com.dynatrace.agent:agent-android), which Maven Central does
// not serve. Only the members the app calls: the privacy options and the user tag are kept.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.UserPrivacyOptions;

public final class Dynatrace {

    private static volatile UserPrivacyOptions userPrivacyOptions;
    private static volatile String userTag;

    private Dynatrace() {
    }

    public static void applyUserPrivacyOptions(UserPrivacyOptions options) {
        userPrivacyOptions = options;
    }

    public static void identifyUser(String user) {
        userTag = user;
    }
}
