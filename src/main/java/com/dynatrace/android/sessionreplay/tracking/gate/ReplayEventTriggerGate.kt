package com.dynatrace.android.sessionreplay.tracking.gate

import android.os.Handler
import android.os.Looper
import com.dynatrace.android.logging.DTLogger
import java.lang.ref.WeakReference

/**
 * Process-wide opt-out gate for screenshot-trigger events.
 *
 * - Each tracking entry point calls [evaluate] with a [ReplayEventTrigger] key.
 * - The gate asks the registered [ReplayEventTriggerPolicyProvider] whether the
 *   trigger is allowed for the active [ReplayEventTriggerFlavor].
 * - On [ReplayEventTriggerDecision.EVENT_FORWARD], the gate forwards the
 *   trigger key together with a wall-clock timestamp to the registered
 *   callback.
 *
 * Replacing the policy provider is a single assignment to [policyProvider];
 * replacing the dispatch semantics is a single reassignment of [dispatch].
 *
 * The callback is held only through a [WeakReference].
 */
object ReplayEventTriggerGate {
    /**
     * Volatile so a callback registered on one thread is seen by evaluate on another. Only a weak
     * reference is kept, so a caller that drops its lambda stops receiving events without any
     * error.
     */
    @Volatile
    private var callbackRef: WeakReference<((String, Long) -> Unit)>? = null

    /**
     * Provides the [ReplayEventTriggerFlavor] of the original UI emitter. The
     * default implementation always returns [ReplayEventTriggerFlavor.PLAIN].
     */
    internal var flavorProvider: () -> ReplayEventTriggerFlavor = { ReplayEventTriggerFlavor.PLAIN }

    /**
     * Dispatch executor for forwarded trigger callbacks. Defaults to
     * posting on the main thread so callers can run from any source thread.
     * Can be replaced, e.g. with a synchronous lambda.
     */
    internal var dispatch: (Runnable) -> Unit = { runnable ->
        Handler(Looper.getMainLooper()).post(runnable)
    }

    /**
     * Policy provider that decides ALLOW/EVENT_FORWARD/DENY for every
     * (flavor, trigger) combination. Defaults to [ReplayEventTriggerPolicyProviderImpl].
     */
    internal var policyProvider: ReplayEventTriggerPolicyProvider = ReplayEventTriggerPolicyProviderImpl()

    /** Registers the callback invoked on EVENT_FORWARD. */
    fun registerCallback(callback: (String, Long) -> Unit) {
        val existing = callbackRef?.get()
        // Identity comparison, so registering the same lambda instance again does not warn.
        if (existing != null && existing !== callback) {
            DTLogger.warning("Replacing existing screenshot trigger callback — only one callback is supported per process.")
        }
        callbackRef = WeakReference(callback)
    }

    /** Unregister the callback previously set via [registerCallback]. */
    fun unregisterCallback(callback: (String, Long) -> Unit) {
        // Clears only when the same instance is passed, so unregistering a callback that was
        // already replaced leaves the newer one in place.
        if (callbackRef?.get() === callback) {
            callbackRef = null
        }
    }

    /**
     * Central opt-out check. Calls the policy provider for the given trigger
     * and the current [flavorProvider]; performs the matching action and
     * returns whether the caller may proceed.
     */
    fun evaluate(trigger: ReplayEventTrigger): Boolean =
        when (trigger.decide()) {
            ReplayEventTriggerDecision.ALLOW -> true
            // EVENT_FORWARD returns false: the caller must not proceed itself, because the event
            // is handed to the callback instead.
            ReplayEventTriggerDecision.EVENT_FORWARD -> {
                trigger.forwardEvent()
                false
            }
            ReplayEventTriggerDecision.DENY -> false
        }

    /**
     * Asks the active [policyProvider] for this trigger's decision under the current flavor.
     */
    internal fun ReplayEventTrigger.decide() = policyProvider.decision(this, flavorProvider())

    /**
     * Forwards this trigger to the registered callback via [dispatch], along
     * with a wall-clock timestamp captured immediately. If no callback is
     * registered, the event is dropped and only logged.
     */
    private fun ReplayEventTrigger.forwardEvent() {
        // Captured before dispatch, so the time reflects evaluation, not when the main thread
        // later runs the runnable.
        val timestamp = System.currentTimeMillis()
        // Resolved now and held strongly by the runnable, so the callback stays alive until the
        // posted call runs.
        val callback = callbackRef?.get()
        if (callback == null) {
            DTLogger.tracking("[ReplayEventTriggerGate] EVENT_FORWARD – $key (no callback registered)")
            return
        }
        dispatch(
            Runnable {
                callback(key, timestamp)
            },
        )
    }
}
