/*
 * Hands out session-replay trackers on behalf of whichever tracking observer is currently
 * registered, or null for every tracker while none is registered. updateObserver builds a fresh
 * TrackerFactoryImpl around the given observer and the UI state, screenshot, masking and Compose
 * dependencies that this adapter holds for its whole life. removeObserver drops that factory.
 * Every tracker property reads the current factory at the moment of access, so callers should
 * fetch trackers again after each observer change rather than keep them.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.trackers.compose.ComposeTrackerFactory
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

internal class TrackerFactoryAdapter(
    private val uiState: UIState,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
    private val composeTrackerFactory: ComposeTrackerFactory
) : TrackerFactory {
    /**
     * The only mutable state here: null until updateObserver runs and again after removeObserver,
     * which makes every getter below return null.
     */
    private var currentTrackerFactory: TrackerFactory? = null

    /**
     * Replaces any earlier factory outright, so trackers it had cached are not carried over, and
     * calling this again with the same observer still yields new tracker instances.
     */
    fun updateObserver(trackingObserver: TrackingObserver) {
        currentTrackerFactory = TrackerFactoryImpl(
            trackingObserver,
            uiState,
            screenshotHandler,
            maskingValidator,
            composeTrackerFactory
        )
    }

    /**
     * Afterwards every tracker and coordinator property returns null until updateObserver is
     * called again.
     */
    fun removeObserver() {
        currentTrackerFactory = null
    }

    /**
     * Each override has the same shape: the safe call returns null when no observer is registered
     * and otherwise defers to the current factory, which decides whether the tracker is cached or
     * newly built.
     */
    override val fragmentTracker: FragmentTracker?
        get() {
            return currentTrackerFactory?.fragmentTracker
        }

    override val windowActionTracker: WindowActionTracker?
        get() {
            return currentTrackerFactory?.windowActionTracker
        }

    override val displayViewTracker: DisplayViewTracker?
        get() {
            return currentTrackerFactory?.displayViewTracker
        }

    override val resolutionTracker: ResolutionTracker?
        get() {
            return currentTrackerFactory?.resolutionTracker
        }

    override val inputTracker: InputTracker?
        get() {
            return currentTrackerFactory?.inputTracker
        }

    override val lifecycleTracker: LifecycleTracker?
        get() {
            return currentTrackerFactory?.lifecycleTracker
        }

    override val navigationTracker: NavigationTracker?
        get() {
            return currentTrackerFactory?.navigationTracker
        }

    override val scrollTracker: ScrollTracker?
        get() {
            return currentTrackerFactory?.scrollTracker
        }

    override val webviewTracker: WebviewTracker?
        get() {
            return currentTrackerFactory?.webviewTracker
        }

    override val tableReloadTracker: TableReloadTracker?
        get() {
            return currentTrackerFactory?.tableReloadTracker
        }

    override val keyboardTracker: KeyboardTracker?
        get() {
            return currentTrackerFactory?.keyboardTracker
        }

    override val compoundButtonTracker: CompoundButtonTracker?
        get() {
            return currentTrackerFactory?.compoundButtonTracker
        }

    override val navigationDrawerTracker: NavigationDrawerTracker?
        get() {
            return currentTrackerFactory?.navigationDrawerTracker
        }

    override val customTracker: CustomEventTracker?
        get() {
            return currentTrackerFactory?.customTracker
        }

    override val startSessionTracker: StartSessionEventTracker?
        get() {
            return currentTrackerFactory?.startSessionTracker
        }

    override val dialogTracker: DialogTracker?
        get() {
            return currentTrackerFactory?.dialogTracker
        }

    override val crossPlatformTracker: CrossPlatformTracker?
        get() {
            return currentTrackerFactory?.crossPlatformTracker
        }

    override val dialogGestureTracker: DialogGestureTracker?
        get() {
            return currentTrackerFactory?.dialogGestureTracker
        }

    override val popupGestureTracker: PopupGestureTracker?
        get() {
            return currentTrackerFactory?.popupGestureTracker
        }

    /**
     * The coordinators are fixed for the life of one TrackerFactoryImpl, so a new observer also
     * brings a new navigation and event coordinator.
     */
    override val navigationCoordinator: NavigationCoordinator?
        get() {
            return currentTrackerFactory?.navigationCoordinator
        }

    override val eventCoordinator: EventCoordinator?
        get() {
            return currentTrackerFactory?.eventCoordinator
        }

    override val secondaryWindowTracker: SecondaryWindowTracker?
        get() {
            return currentTrackerFactory?.secondaryWindowTracker
        }
}
