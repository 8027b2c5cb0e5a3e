/*
 * Collects the agent settings and the replay settings into one immutable value, so session replay
 * code reads everything from a single object. The secondary constructor copies each field from the
 * two sources in declaration order.
 */
package com.dynatrace.android.sessionreplay.core.configuration

import com.dynatrace.android.agent.conf.Configuration
import com.dynatrace.android.agent.conf.ReplayConfiguration
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerFlavor

/**
 * Turns [Configuration] and [ReplayConfiguration] into one place.
 */
data class ConfigurationWrapper(
    val appId: String,
    val beaconUrl: String,
    val loggingEnabled: Boolean,
    val certificateValidation: Boolean,
    val pixelCopyEnabled: Boolean,
    val colorMaskingEnabled: Boolean,
    val composeEnabled: Boolean,
    val syncImageKbThreshold: Int,
    val triggerFlavor: ReplayEventTriggerFlavor
) {
    /**
     * loggingEnabled takes debugLogLevel as is, and triggerFlavor is looked up by the name of
     * instrumentationFlavor.
     */
    constructor(configuration: Configuration, replayConfiguration: ReplayConfiguration) : this(
        configuration.appIdEncoded,
        configuration.beaconUrl,
        configuration.debugLogLevel,
        configuration.certificateValidation,
        replayConfiguration.isPixelCopyEnabled,
        replayConfiguration.isColorMaskingEnabled,
        replayConfiguration.isComposeEnabled,
        configuration.replaySyncImageKbThreshold,
        ReplayEventTriggerFlavor.fromName(
            configuration.instrumentationFlavor.toString()
        )
    )
}
