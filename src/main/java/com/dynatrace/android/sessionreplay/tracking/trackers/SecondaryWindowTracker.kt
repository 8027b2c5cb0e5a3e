/*
 * Reports secondary windows such as dialogs being shown and dismissed to the screen observer, each
 * with metadata, masking data and a screenshot. Showing is deferred: waitForLayout waits until the
 * view is attached and sized, then posts captureShown after STANDARD_DELAY, and captureShown
 * checks readiness again. Dismissal ignores any passed view and captures whatever UIState reports
 * as current. Both paths read metadata and masking before requesting the screenshot and drop the
 * event when the screenshot is null.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.view.ViewTreeObserver
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class SecondaryWindowTracker(
    private val screenObserver: ScreenObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
    private val uiState: UIState,
) {

    fun trackShown(view: android.view.View) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.DISPLAY_DIALOG)) return

        // The class name is read now and used only in the log message written later by
        // captureShown.
        val dialogName = view.javaClass.simpleName
        waitForLayout(view) {
            captureShown(dialogName, view)
        }
    }

    fun trackDismissed() {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.DISPLAY_DIALOG)) return

        // Without a current view, or one lacking its underlying view, the dismissal is not
        // reported.
        val currentScreen = uiState.getCurrentView() ?: return
        val dialogView = currentScreen.view ?: return
        val metadata = dialogView.getMetadata()
        val maskedView = maskingValidator.validate(dialogView)

        screenshotHandler.takeScreenshot(currentScreen) { screenshot ->
            screenshot ?: return@takeScreenshot
            screenObserver.onDialogHidden(Date(), metadata, maskedView, screenshot)
        }
    }

    private fun captureShown(viewName: String, dialog: android.view.View) {
        // Checked again because the view may have been detached or shrunk to zero size during the
        // delay.
        if (!isViewReady(dialog)) return

        DTLogger.info("EventsObserver: onDialogShown called for secondary window '$viewName'.")
        val dialogView = UIView(dialog)
        val metadata = dialog.getMetadata()
        val maskedView = maskingValidator.validate(dialog)
        screenshotHandler.takeScreenshot(dialogView) { screenshot ->
            screenshot ?: return@takeScreenshot
            screenObserver.onDialogShown(Date(), metadata, maskedView, screenshot)
        }
    }

    // Runs onReady after a delay once the view is attached and has a non-zero size
    private fun waitForLayout(dialog: android.view.View, onReady: () -> Unit) {
        if (isViewReady(dialog)) {
            // Already laid out, so no listener is needed, only the fixed delay.
            dialog.postDelayed({ onReady() }, STANDARD_DELAY)
        } else {
            dialog.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isViewReady(dialog)) {
                        // The listener removes itself on the first ready layout pass, so onReady
                        // is scheduled once; earlier passes are ignored.
                        dialog.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        dialog.postDelayed({ onReady() }, STANDARD_DELAY)
                    }
                }
            })
        }
    }

    private fun isViewReady(view: android.view.View): Boolean {
        return view.isAttachedToWindow && view.width > 0 && view.height > 0
    }

    private companion object {
        /**
         * Milliseconds, as postDelayed expects; a view is captured about 300 ms after it first
         * becomes ready.
         */
        const val STANDARD_DELAY = 300L
    }
}
