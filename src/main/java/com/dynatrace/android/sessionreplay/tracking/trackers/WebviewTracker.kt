/*
 * Reports a web view load to the tracking observer. The report goes out only when the
 * WEB_VIEW_LOAD trigger gate allows it and the holder still has a view. It is sent from the
 * screenshot callback, together with the view's metadata, its masking result, the URL and the
 * captured bitmap.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.metadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.UIContainer
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.model.WebViewMetadata
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

internal class WebviewTracker(
    private val webviewObserver: TrackingObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator
) {

    fun trackWebviewLoad(url: String, viewHolder: UIView) {
        val eventTrigger = ReplayEventTrigger.WEB_VIEW_LOAD
        // When the gate rejects the trigger, nothing is captured and the observer gets no call.
        if (!ReplayEventTriggerGate.evaluate(eventTrigger)) {
            return
        }

        // A holder with no attached view is skipped without a screenshot or an event.
        viewHolder.view?.let { view ->
            val viewMetadata = view.metadata
            // The metadata is read before the capture starts, but the timestamp and the masking
            // result are computed inside the callback, so they reflect the moment the bitmap
            // arrives. The cast throws if the holder is not a UIContainer.
            screenshotHandler.takeScreenshot(viewHolder as UIContainer) { bitmap ->
                webviewObserver.onWebViewLoad(
                    Date(
                        System.currentTimeMillis()
                    ),
                    viewMetadata,
                    maskingValidator.validate(view),
                    WebViewMetadata(url),
                    bitmap
                )
            }
        }
    }
}
