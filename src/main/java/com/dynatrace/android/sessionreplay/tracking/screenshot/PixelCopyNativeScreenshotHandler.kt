/*
 * Captures the window with PixelCopy and turns the pixels into a masked bitmap, which it passes to
 * the caller's callback. The flow is: takeScreenshot checks the container view; getRootBitmap
 * posts the copy to the view's queue; the PixelCopy result arrives on the main looper. If the
 * container is the root view, the whole bitmap is masked. Otherwise it is validated, masked,
 * cropped to the view's frame, and rebuilt from the occlusion rectangles. Compose masking reads
 * composeMaskedRects, which takeScreenshot stores before the asynchronous capture runs. Every
 * failure path calls the callback with null.
 */
package com.dynatrace.android.sessionreplay.tracking.screenshot

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.PixelCopy
import android.view.View
import com.dynatrace.android.logging.DTLogger
import com.dynatrace.android.sessionreplay.tracking.helpers.BitmapSize
import com.dynatrace.android.sessionreplay.tracking.helpers.DebugBitmapHelper
import com.dynatrace.android.sessionreplay.tracking.helpers.DebugOverlay
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.model.UIContainer
import com.dynatrace.android.sessionreplay.tracking.model.UIView
import com.dynatrace.android.sessionreplay.tracking.screenshot.masking.MaskedArea
import com.dynatrace.android.sessionreplay.tracking.screenshot.masking.MaskingHandler
import com.dynatrace.android.sessionreplay.tracking.utils.findComposeViews
import com.dynatrace.android.sessionreplay.tracking.validator.screenshot.ScreenshotValidator

class PixelCopyNativeScreenshotHandler(
    private val screenshotValidator: ScreenshotValidator,
    private val occlusionHandler: OcclusionHandler,
    private val maskingHandler: MaskingHandler<View>,
    private val composeMaskingHandler: MaskingHandler<List<MaskedArea>>
) {

    /**
     * Replaced on each takeScreenshot, then read later by mask when the view tree contains Compose
     * views.
     */
    private var composeMaskedRects: List<MaskedArea> = listOf()

    fun takeScreenshot(
        uiView: UIView,
        function: (Bitmap?) -> Unit
    ) {
        // Copied before the capture so that masking uses the areas as they were when the
        // screenshot was requested.
        composeMaskedRects = uiView.maskedAreas.toList()

        // Without a container view, or before it has a size, the caller gets no screenshot.
        val view = uiView.containerView ?: return function(null)
        // A view that is not measured yet cannot be copied, so the caller gets null instead of an
        // empty bitmap.
        if (view.width <= 0 || view.height <= 0) {
            DTLogger.tracking("Record: no view or no size with view=$view and ${view.width}x${view.height}")
            function(null)
            return
        }
        getRootBitmap(uiView, function)
    }

    private fun getRootBitmap(
        uiView: UIView,
        function: (Bitmap?) -> Unit
    ) {
        val view = uiView.containerView
        // The capture runs from the view's message queue.
        view?.post {
            try {
                // The bitmap is sized to the root view, because PixelCopy copies the whole window
                // even when only a child is wanted.
                val rootBitmap = Bitmap.createBitmap(
                    view.rootView.width,
                    view.rootView.height,
                    Bitmap.Config.ARGB_8888
                )
                // Uses the UIView's window when set, otherwise the view's own window. The null
                // source rect copies the entire window, and the listener is delivered on the main
                // looper.
                PixelCopy.request(
                    uiView.containerWindow ?: view.getWindow(),
                    null,
                    rootBitmap,
                    { copyResult ->
                        DTLogger.info("PixelCopy Screenshot finished")
                        if (copyResult != PixelCopy.SUCCESS) {
                            DTLogger.error("PixelCopy failed with result: $copyResult")
                            function(null)
                            return@request
                        }
                        // Reference equality with the root view picks the full-screen path; any
                        // other container takes the cropped path.
                        val bitmap = if (view == view.rootView) {
                            takeFullScreenshot(view, rootBitmap)
                        } else {
                            takePartialScreenshot(view, rootBitmap)
                        }
                        DebugBitmapHelper.saveBitmap(view, bitmap)
                        DebugOverlay.showDebugOverlay(uiView as UIContainer, bitmap)
                        function(bitmap)
                    }, Handler(Looper.getMainLooper())
                )
            } catch (e: Exception) {
                DTLogger.error("Error trying to get root bitmap: $e")
                function(null)
            }
        }
    }

    private fun takeFullScreenshot(view: View, rootBitmap: Bitmap): Bitmap? {
        occlusionHandler.updateViews(view.rootView)
        return mask(view, rootBitmap)
    }

    private fun takePartialScreenshot(
        view: View,
        rootBitmap: Bitmap
    ): Bitmap? {
        occlusionHandler.refreshViews(view.rootView)
        // If validation rejects the view, the result is null.
        if (!screenshotValidator.validate(view)) {
            DTLogger.info("Track: partial screenshot will be null")
            return null
        }
        return getPartialBitmap(view, rootBitmap)
    }

    /**
     * Draws the masks directly into the given bitmap and returns that same instance. The elapsed
     * time is logged in milliseconds; for example, 2,500,000 ns is logged as "2.50 ms".
     */
    private fun mask(
        view: View,
        bitmap: Bitmap
    ): Bitmap {
        val start = SystemClock.elapsedRealtimeNanos()
        val canvas = Canvas(bitmap)
        maskingHandler.mask(view, canvas, bitmap)

        if (view.findComposeViews().isNotEmpty())
            composeMaskingHandler.mask(composeMaskedRects, canvas, bitmap)
        val end = SystemClock.elapsedRealtimeNanos()
        val elapsed = (end - start) / NANOSECONDS_PER_MILLISECOND

        val elapsedMessage = "Occlusion TOTAL masking (PixelCopy): %.2f ms".format(elapsed)
        DTLogger.info(elapsedMessage)
        return bitmap
    }

    /**
     * Builds a view-sized bitmap that starts empty and gets only the pixel regions of the
     * rectangles from getViewFrames, each drawn at the same x and y it was cut from.
     */
    private fun getPartialBitmap(
        view: View,
        rootBitmap: Bitmap,
    ): Bitmap? {
        val (occlusionRects, viewRect) = occlusionHandler.getViewFrames(view)
        val occlusions = occlusionRects.rectangles
        val partialBitmapUnCropped = getPartialBitmapUnCropped(view, viewRect, rootBitmap) ?: return null
        val croppedResult =
            Bitmap.createBitmap(viewRect.width(), viewRect.height(), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(croppedResult)

        for (occlusion in occlusions) {
            val bitmapSize = BitmapSize.from(
                occlusion,
                viewRect,
                croppedResult,
                partialBitmapUnCropped
            )
            // A failure on one rectangle is logged and the loop continues, so the other rectangles
            // are still copied.
            try {
                if (bitmapSize.width > 0 && bitmapSize.height > 0) {
                    val croppedOcclusion = Bitmap.createBitmap(
                        partialBitmapUnCropped,
                        bitmapSize.x,
                        bitmapSize.y,
                        bitmapSize.width,
                        bitmapSize.height
                    )
                    canvas.drawBitmap(croppedOcclusion, bitmapSize.x.toFloat(), bitmapSize.y.toFloat(), null)
                } else {
                    DTLogger.tracking("Record: invalid size ${bitmapSize.width}x${bitmapSize.height}")
                }

            } catch (e: Exception) {
                DTLogger.error(e.stackTraceToString())
            }
        }

        return croppedResult
    }

    private fun getPartialBitmapUnCropped(
        view: View,
        viewRect: Rect,
        rootBitmap: Bitmap
    ): Bitmap? {
        // Masking covers the entire root view before cropping, so masks outside the view's frame
        // are drawn too.
        val fullbitmap = mask(view.rootView, rootBitmap)
        return drawPartialBitmapUnCropped(fullbitmap, viewRect)
    }

    private fun drawPartialBitmapUnCropped(
        rootBitmap: Bitmap,
        viewRect: Rect
    ): Bitmap? {
        // Each call yields a start offset and a length along one axis, from the view rectangle and
        // the bitmap's extent. These values become the createBitmap region.
        val (x, width) = calculateBoundsInScreen(viewRect.left, viewRect.width(), rootBitmap.width)
        val (y, height) = calculateBoundsInScreen(viewRect.top, viewRect.height(), rootBitmap.height)

        // A zero or negative width or height makes the partial screenshot null.
        if (width > 0 && height > 0) {
            val partialBitmap = Bitmap.createBitmap(
                rootBitmap, x, y,
                width,
                height
            )
            return partialBitmap
        }
        DTLogger.tracking("Record: invalid size ${width}x$height")
        return null
    }
    companion object {
        /**
         * A Double, so the millisecond division keeps fractional digits for the "%.2f" log.
         */
        private const val NANOSECONDS_PER_MILLISECOND = 1_000_000.0
    }
}
