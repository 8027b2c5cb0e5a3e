// Stand-in for the Dynatrace OneAgent (com.dynatrace.agent:agent-android), which Maven Central does
// not serve. Only the members the app calls.
package com.dynatrace.android.internal.api;

public final class ProcessAnalyzer {

    private ProcessAnalyzer() {
    }

    /** Without the agent there is no agent-internal (session replay) process: always false. */
    public static boolean isInternalProcess() {
        return false;
    }
}
