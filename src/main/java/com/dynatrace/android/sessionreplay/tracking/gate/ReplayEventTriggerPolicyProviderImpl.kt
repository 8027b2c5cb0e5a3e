package com.dynatrace.android.sessionreplay.tracking.gate

/**
 * Default policy provider for the trigger gate.
 *
 * Provides per-flavor default decisions; the plain flavor allows every trigger.
 *
 * Immutable internal state.
 */
class ReplayEventTriggerPolicyProviderImpl : ReplayEventTriggerPolicyProvider {
    /**
     * Flutter and React Native deny these native lifecycle and view triggers. The two maps are
     * currently identical.
     */
    private val flutterDefaults =
        mapOf(
            ReplayEventTrigger.APP_FOREGROUND to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.APP_BACKGROUND to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.VIEW_DISPLAY to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.TABLE_RELOAD to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.DISPLAY_DIALOG to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.SCROLL to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.DISPLAY_FRAGMENT to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.NAVIGATION to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.NAVIGATION_DRAWER to ReplayEventTriggerDecision.DENY,
            // Triggers not listed here default to ALLOW below.
        )

    private val reactNativeDefaults =
        mapOf(
            ReplayEventTrigger.APP_FOREGROUND to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.APP_BACKGROUND to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.VIEW_DISPLAY to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.TABLE_RELOAD to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.DISPLAY_DIALOG to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.SCROLL to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.DISPLAY_FRAGMENT to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.NAVIGATION to ReplayEventTriggerDecision.DENY,
            ReplayEventTrigger.NAVIGATION_DRAWER to ReplayEventTriggerDecision.DENY,
            // Triggers not listed here default to ALLOW below.
        )

    /**
     * Policy implementation backed by per-flavor [Map]s. Replace
     * the [policyProvider] field on [ReplayEventTriggerGate] to swap.
     */
    override fun decision(
        trigger: ReplayEventTrigger,
        flavor: ReplayEventTriggerFlavor,
    ): ReplayEventTriggerDecision {
        // Exhaustive over the enum, so adding a flavor will not compile until it is handled here.
        return when (flavor) {
            // A missing key falls back to ALLOW, so a newly added trigger is allowed for every
            // flavor unless listed. This provider never returns EVENT_FORWARD.
            ReplayEventTriggerFlavor.FLUTTER -> flutterDefaults[trigger] ?: ReplayEventTriggerDecision.ALLOW
            ReplayEventTriggerFlavor.REACT_NATIVE -> reactNativeDefaults[trigger] ?: ReplayEventTriggerDecision.ALLOW
            ReplayEventTriggerFlavor.PLAIN -> ReplayEventTriggerDecision.ALLOW
        }
    }
}
