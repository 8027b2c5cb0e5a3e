/*
 * Reports a table reload to its tracking observer with a screenshot of the view holder, gated by
 * TABLE_RELOAD. Metadata is read before the screenshot request, while masking runs inside the
 * callback.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class TableReloadTracker(
    private val tableReloadObserver: TrackingObserver,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
) {

    fun trackTableReload(viewHolder: UIView) {
        if (!ReplayEventTriggerGate.evaluate(ReplayEventTrigger.TABLE_RELOAD)) return

        // A holder without a view stops the call before any capture is requested.
        val view = viewHolder.view ?: return
        val metadata = view.getMetadata()
        // The screenshot goes to the observer exactly as the handler delivers it.
        screenshotHandler.takeScreenshot(viewHolder) { screenshot ->
            tableReloadObserver.onTableReload(
                Date(),
                metadata,
                maskingValidator.validate(view),
                screenshot
            )
        }
    }
}
