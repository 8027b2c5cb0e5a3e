// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics, not served by Maven Central):
// only the members the app calls. Events are kept in memory, in order, instead of being sent.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {

    private static FirebaseAnalytics instance;

    /** Names of the events logged, in order. */
    public final List<String> events = new ArrayList<>();
    /** Parameters of each logged event, in the order of {@link #events}. */
    public final List<Bundle> eventParams = new ArrayList<>();
    /** Session timeout in milliseconds. */
    public long sessionTimeoutDuration = 1800000L;

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(name);
        eventParams.add(params);
    }

    public void setSessionTimeoutDuration(long milliseconds) {
        sessionTimeoutDuration = milliseconds;
    }
}
