/*
 * Builds the trackers that feed UI events, screenshots and masking results to one tracking
 * observer. Some trackers are created once on first access and cached in private fields, so later
 * calls share their state, while the rest are built anew on every property read. One
 * NavigationCoordinator is created with the factory and shared by the fragment and display-view
 * trackers and by the EventCoordinator, which gets this factory itself. Several getters cast the
 * observer to ScreenObserver or NavigationObserver, and those casts throw ClassCastException on
 * the first read if the observer does not implement the needed interface.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.observer.NavigationObserver
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.trackers.compose.ComposeTrackerFactory
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator

/**
 * composeTrackerFactory is not stored as a property; it is used only to build the EventCoordinator
 * during construction.
 */
internal class TrackerFactoryImpl(
    private val trackingObserver: TrackingObserver,
    private val uiState: UIState,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
    composeTrackerFactory: ComposeTrackerFactory
) : TrackerFactory {

    /**
     * Backing fields for the trackers that are cached on first access; they stay null until their
     * getter runs, and the getters then return the same instance for the life of this factory.
     */
    private var _fragmentTracker: FragmentTracker? = null
    private var _windowActionTracker: WindowActionTracker? = null
    private var _displayViewTracker: DisplayViewTracker? = null
    private var _inputTracker: InputTracker? = null
    private var _lifecycleTracker: LifecycleTracker? = null
    private var _dialogTracker: DialogTracker? = null
    private var _dialogGestureTracker: DialogGestureTracker? = null
    private var _popupGestureTracker: PopupGestureTracker? = null
    private var _secondaryWindowTracker: SecondaryWindowTracker? = null

    /**
     * Declared before eventCoordinator because property initializers run in declaration order, so
     * the coordinator is already set when it is passed on below.
     */
    override val navigationCoordinator: NavigationCoordinator = NavigationCoordinator()
    /**
     * Receives this factory while construction is still running; the cached-tracker fields above
     * are already initialized to null at that point, so later getter calls on this reference still
     * work.
     */
    override val eventCoordinator: EventCoordinator =
        EventCoordinator(
            navigationCoordinator = navigationCoordinator,
            trackerFactory = this,
            composeTrackerFactory = composeTrackerFactory
        )

    /**
     * Shares the factory's navigationCoordinator, so the fragment tracker and the event
     * coordinator see the same navigation state.
     */
    override val fragmentTracker: FragmentTracker
        get() {
            if (_fragmentTracker == null) {
                _fragmentTracker = FragmentTracker(
                    trackingObserver as ScreenObserver,
                    screenshotHandler,
                    maskingValidator,
                    navigationCoordinator
                )
            }

            // The non-null assertion cannot fail here because the branch above has just assigned
            // the field when it was null.
            return _fragmentTracker!!
        }

    override val windowActionTracker: WindowActionTracker
        get() {
            if (_windowActionTracker == null) {
                _windowActionTracker = WindowActionTracker(trackingObserver)
            }

            return _windowActionTracker!!
        }

    override val displayViewTracker: DisplayViewTracker
        get() {
            if (_displayViewTracker == null) {
                _displayViewTracker = DisplayViewTracker(
                    trackingObserver as ScreenObserver,
                    screenshotHandler = screenshotHandler,
                    maskingValidator,
                    uiState,
                    navigationCoordinator
                )
            }

            return _displayViewTracker!!
        }

    /**
     * Built again on every read, so each caller gets its own ResolutionTracker and no state is
     * kept between reads.
     */
    override val resolutionTracker: ResolutionTracker
        get() = ResolutionTracker(
            trackingObserver as ScreenObserver,
            screenshotHandler,
            maskingValidator
        )

    override val webviewTracker: WebviewTracker
        get() = WebviewTracker(trackingObserver, screenshotHandler, maskingValidator)

    override val tableReloadTracker: TableReloadTracker
        get() = TableReloadTracker(trackingObserver, screenshotHandler, maskingValidator)

    override val inputTracker: InputTracker
        get() {
            if (_inputTracker == null) {
                _inputTracker = InputTracker(trackingObserver, screenshotHandler, maskingValidator)
            }

            return _inputTracker!!
        }

    override val lifecycleTracker: LifecycleTracker
        get() {
            if (_lifecycleTracker == null) {
                _lifecycleTracker = LifecycleTracker(trackingObserver, uiState)
            }

            return _lifecycleTracker!!
        }

    /**
     * Needs the observer to implement NavigationObserver; the cast runs on every read, because
     * this tracker is not cached.
     */
    override val navigationTracker: NavigationTracker
        get() = NavigationTracker(trackingObserver as NavigationObserver, uiState)

    override val scrollTracker: ScrollTracker
        get() = ScrollTracker(trackingObserver, screenshotHandler, maskingValidator)

    override val keyboardTracker: KeyboardTracker
        get() = KeyboardTracker(
            trackingObserver as ScreenObserver,
            screenshotHandler,
            maskingValidator
        )

    override val compoundButtonTracker: CompoundButtonTracker
        get() = CompoundButtonTracker(trackingObserver, screenshotHandler, maskingValidator)

    override val navigationDrawerTracker: NavigationDrawerTracker
        get() = NavigationDrawerTracker(
            trackingObserver as ScreenObserver,
            screenshotHandler,
            maskingValidator
        )

    /**
     * Like startSessionTracker and crossPlatformTracker, it takes UI state and the screenshot
     * handler but no masking validator, and is built fresh on each read.
     */
    override val customTracker: CustomEventTracker
        get() = CustomEventTracker(trackingObserver, uiState, screenshotHandler)

    override val startSessionTracker: StartSessionEventTracker
        get() = StartSessionEventTracker(trackingObserver, uiState, screenshotHandler)

    override val dialogTracker: DialogTracker
        get() {
            if (_dialogTracker == null) {
                _dialogTracker = DialogTracker(
                    trackingObserver as ScreenObserver,
                    screenshotHandler,
                    maskingValidator,
                    uiState
                )
            }

            return _dialogTracker!!
        }

    /**
     * Built and cached the same way as dialogTracker, with the same four dependencies.
     */
    override val secondaryWindowTracker: SecondaryWindowTracker
        get() {
            if (_secondaryWindowTracker == null) {
                _secondaryWindowTracker = SecondaryWindowTracker(
                    trackingObserver as ScreenObserver,
                    screenshotHandler,
                    maskingValidator,
                    uiState
                )
            }

            return _secondaryWindowTracker!!
        }

    /**
     * The gesture trackers need only the observer itself, with no screenshot or masking
     * dependencies, and are cached after the first read.
     */
    override val dialogGestureTracker: DialogGestureTracker
        get() {
            if (_dialogGestureTracker == null) {
                _dialogGestureTracker = DialogGestureTracker(trackingObserver)
            }

            return _dialogGestureTracker!!
        }

    override val popupGestureTracker: PopupGestureTracker
        get() {
            if (_popupGestureTracker == null) {
                _popupGestureTracker = PopupGestureTracker(trackingObserver)
            }

            return _popupGestureTracker!!
        }

    override val crossPlatformTracker: CrossPlatformTracker
        get() = CrossPlatformTracker(trackingObserver, uiState, screenshotHandler)
}
