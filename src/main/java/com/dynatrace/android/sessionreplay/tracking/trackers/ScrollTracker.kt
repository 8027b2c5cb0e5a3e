/*
 * Forwards scroll movement as deltas to an optional tracking observer, with a screenshot of the
 * view holder. The five-argument overload turns absolute positions into deltas for the
 * three-argument one, which does all gating and capture.
 */
package com.dynatrace.android.sessionreplay.tracking.trackers

import com.dynatrace.android.sessionreplay.tracking.extensions.getMetadata
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTrigger
import com.dynatrace.android.sessionreplay.tracking.gate.ReplayEventTriggerGate
import com.dynatrace.android.sessionreplay.tracking.model.ScrollMetadata
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.observer.TrackingObserver
import com.dynatrace.android.sessionreplay.tracking.screenshot.ScreenshotHandler
import com.dynatrace.android.sessionreplay.tracking.validator.masking.MaskingValidator
import java.util.Date

class ScrollTracker(
    private val scrollObserver: TrackingObserver?,
    private val screenshotHandler: ScreenshotHandler,
    private val maskingValidator: MaskingValidator,
) {

    fun trackScroll(viewHolder: UIView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // For example, scrollY 500 with oldScrollY 300 gives deltaY 200, and scrolling back up
        // gives a negative delta.
        trackScroll(viewHolder, scrollX - oldScrollX, scrollY - oldScrollY)
    }

    fun trackScroll(viewHolder: UIView, deltaX: Int, deltaY: Int) {
        // A null observer turns scroll tracking off entirely, and it is checked before the SCROLL
        // gate.
        if (scrollObserver == null || !ReplayEventTriggerGate.evaluate(ReplayEventTrigger.SCROLL)) return

        // Uses the holder's container view, not its view, for metadata and masking; without one
        // nothing is reported.
        val view = viewHolder.containerView ?: return
        val metadata = view.getMetadata()
        screenshotHandler.takeScreenshot(viewHolder) { screenshot ->
            scrollObserver.onScroll(
                Date(),
                metadata,
                maskingValidator.validate(view),
                ScrollMetadata(deltaX, deltaY),
                screenshot
            )
        }
    }
}
