/*
 * Reports dialogs appearing and disappearing to the screen observer, each with a screenshot, view
 * metadata and a masking flag. trackShown waits until the dialog's decor view is attached and has
 * non-zero width and height. It then waits a further delay, 1000 ms if a DatePicker or TimePicker
 * is anywhere in the hierarchy and 300 ms otherwise, before capturing. trackDismissed captures the
 * current screen held by UIState instead of the dialog. Both check the DISPLAY_DIALOG trigger gate
 * first, and both skip the observer call when the screenshot arrives as null.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.widget.DatePicker
import android.widget.TimePicker
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.listeners.UIState
import com.dynatrace.android.sessionreplay.tracking.model.UIContainer
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class DialogTracker(
    private val screenObserver: ScreenObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
    private val uiState: UIState
) {

    fun trackShown(dialog: Dialog) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.DISPLAY_DIALOG)) return
        // A dialog without a window has no decor view to capture, so nothing is reported.
        val window = dialog.window ?: return
        val rootView = window.decorView
        waitForLayout(rootView) {
            captureDialogShown(dialog.javaClass.simpleName, rootView, window)
        }
    }

    fun trackDismissed(dialog: Dialog) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.DISPLAY_DIALOG)) return
        // With no current screen, or a screen holder without a view, the dismissal is not
        // reported.
        val screen = uiState.currentView ?: return
        val screenView = screen.view ?: return
        DTLogger.info("EventsObserver: onDialogHidden called for dialog: ${dialog.javaClass.simpleName}")
        val screenViewMetadata = screenView.getMetadata()
        // Metadata and the masking flag are taken before the asynchronous screenshot, so they
        // describe the screen as it was when dismissal was tracked.
        val isMaskingEnabled = maskingValidator.validate(screenView)
        screenshotHandler.takeScreenshot(screen as UIContainer) { screenshot ->
            screenshot?.let {
                screenObserver.onDialogHidden(Date(), screenViewMetadata, isMaskingEnabled, it)
            }
        }
    }

    // Runs onReady after a delay once the view is attached and measured; pickers get a longer delay
    private fun waitForLayout(view: View, onReady: () -> Unit) {
        val delay = if (containsDateOrTimePicker(view)) DATE_TIME_PICKER_DELAY else STANDARD_DELAY
        // An already laid-out view skips the listener and is scheduled directly.
        if (isViewReady(view)) {
            view.postDelayed({ onReady() }, delay)
        } else {
            view.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (isViewReady(view)) {
                        // The listener is removed before the post, so later layout passes cannot
                        // schedule a second capture.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        view.postDelayed({ onReady() }, delay)
                    }
                }
            })
        }
    }

    private fun captureDialogShown(dialogName: String, rootView: View, window: Window) {
        // Readiness is checked again because the view may have been detached or resized to zero
        // during the delay, and in that case nothing is reported.
        if (!isViewReady(rootView)) return
        DTLogger.info("EventsObserver: onDialogShown called for dialog '$dialogName'.")
        val uiView = UIView(rootView, window)
        val screenViewMetadata = rootView.getMetadata()
        val isMaskingEnabled = maskingValidator.validate(rootView)
        screenshotHandler.takeScreenshot(uiView as UIContainer) { screenshot ->
            screenshot?.let {
                screenObserver.onDialogShown(Date(), screenViewMetadata, isMaskingEnabled, it)
            }
        }
    }

    private fun isViewReady(view: View): Boolean =
        view.isAttachedToWindow && view.width > 0 && view.height > 0

    /**
     * The hierarchy is searched depth-first, and `any` stops at the first match. A view that is
     * not a ViewGroup counts only by its own type.
     */
    private fun containsDateOrTimePicker(view: View): Boolean {
        val isDatePicker = view is DatePicker
        val isTimePicker = view is TimePicker

        return if (view is ViewGroup) {
            val hasDateOrTimePicker = (0 until view.childCount).any {
                containsDateOrTimePicker(view.getChildAt(it))
            }
            isDatePicker || isTimePicker || hasDateOrTimePicker
        } else {
            isDatePicker || isTimePicker
        }
    }

    private companion object {
        const val DATE_TIME_PICKER_DELAY: Long = 1000L

        const val STANDARD_DELAY: Long = 300L
    }
}
