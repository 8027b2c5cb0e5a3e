package com.dynatrace.android.sessionreplay.tracking.trackers

/**
 * Exposes every tracker and coordinator as a read-only property; whether repeated reads return the
 * same instance is left to the implementation, and one with no trackers at the time answers null.
 */
interface TrackerFactory {

    val navigationTracker: NavigationTracker?

    val inputTracker: InputTracker?

    val resolutionTracker: ResolutionTracker?

    val navigationDrawerTracker: NavigationDrawerTracker?

    val dialogTracker: DialogTracker?

    val dialogGestureTracker: DialogGestureTracker?

    val popupGestureTracker: PopupGestureTracker?

    /**
     * Unlike the other screenshot trackers, this one also needs a UIState to find the dialog being
     * dismissed.
     */
    val secondaryWindowTracker: SecondaryWindowTracker?

    val displayViewTracker: DisplayViewTracker?

    val customTracker: CustomEventTracker?

    val startSessionTracker: StartSessionEventTracker?

    val webviewTracker: WebviewTracker?

    val lifecycleTracker: LifecycleTracker?

    val fragmentTracker: FragmentTracker?

    val crossPlatformTracker: CrossPlatformTracker?

    val eventCoordinator: EventCoordinator?

    val keyboardTracker: KeyboardTracker?

    val scrollTracker: ScrollTracker?

    val tableReloadTracker: TableReloadTracker?

    val windowActionTracker: WindowActionTracker?

    val compoundButtonTracker: CompoundButtonTracker?

    val navigationCoordinator: NavigationCoordinator?

}
