// Stand-in for the Dynatrace OneAgent (com.dynatrace.agent:agent-android), which Maven Central does
// not serve.
package com.dynatrace.android.agent.conf;

public enum DataCollectionLevel {
    OFF,
    PERFORMANCE,
    USER_BEHAVIOR
}
