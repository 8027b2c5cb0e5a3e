/*
 * Reports navigation drawer opening and closing to the screen observer, each with a capture of the
 * whole window that hosts the drawer. Both methods follow one path: the NAVIGATION_DRAWER gate,
 * then the view's root, then a screenshot whose callback sends the time, root metadata, masking
 * result and screenshot.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.app.Activity
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class NavigationDrawerTracker(
    private val screenObserver: ScreenObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
) {
    fun trackNavigationDrawerOpened(viewHolder: UIView) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.NAVIGATION_DRAWER)) return

        val view = viewHolder.view ?: return
        // The root view rather than the drawer itself is captured, so the screenshot and masking
        // cover the full window.
        val drawerRootView = view.rootView ?: return
        // The view's context must be an Activity, since its window is needed for the capture; any
        // other context makes this cast throw.
        val activity = view.context as Activity
        screenshotHandler.takeScreenshot(UIView(drawerRootView, activity.window)) { screenshot ->
            screenObserver.onNavigationDrawerOpened(
                Date(),
                drawerRootView.getMetadata(),
                maskingValidator.validate(drawerRootView),
                screenshot
            )
        }
    }

    fun trackNavigationDrawerClosed(viewHolder: UIView) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.NAVIGATION_DRAWER)) return

        val view = viewHolder.view ?: return
        val drawerRootView = view.rootView ?: return
        val activity = view.context as Activity
        // Metadata and masking are both computed inside the callback, so they describe the root
        // view as it is when the screenshot arrives.
        screenshotHandler.takeScreenshot(UIView(drawerRootView, activity.window)) { screenshot ->
            screenObserver.onNavigationDrawerClosed(
                Date(),
                drawerRootView.getMetadata(),
                maskingValidator.validate(drawerRootView),
                screenshot
            )
        }
    }
}
