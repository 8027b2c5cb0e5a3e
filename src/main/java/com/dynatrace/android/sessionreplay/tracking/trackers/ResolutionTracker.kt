/*
 * Reports a device orientation change to the screen observer once a screenshot of the given view
 * holder is available. The DEVICE_ROTATION gate runs first; metadata is read at once, while
 * masking is evaluated only inside the screenshot callback, next to the orientation value.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.ResolutionMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.ScreenObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class ResolutionTracker(
    private val screenObserver: ScreenObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
) {

    fun trackResolutionChange(viewHolder: UIView, orientation: Int) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.DEVICE_ROTATION)) return

        // A holder without a view ends the call silently, so no screenshot is requested.
        val view = viewHolder.view ?: return
        val metadata = view.getMetadata()
        // The orientation integer goes into ResolutionMetadata unchanged; its range is not checked
        // here.
        screenshotHandler.takeScreenshot(viewHolder) { screenshot ->
            screenObserver.onResolutionChange(
                Date(),
                metadata,
                maskingValidator.validate(view),
                ResolutionMetadata(orientation),
                screenshot
            )
        }
    }
}
