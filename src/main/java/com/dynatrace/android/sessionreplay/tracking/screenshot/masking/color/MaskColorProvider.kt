/*
 * Produces the mask color for a view as a six-digit RGB hex string, or reports an unmasked state,
 * always through a callback. An unmasked view, disabled color masking or a missing view answer
 * synchronously. Otherwise the work is posted to the view's message queue and the answer arrives
 * later. That work prefers a color resolved from the view and falls back to drawing the view
 * offscreen and sampling it with BitmapColorAnalyzer.
 */
package com.dynatrace.android.sessionreplay.tracking.screenshot.masking.color

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View

import androidx.core.graphics.createBitmap

import com.dynatrace.android.sessionreplay.tracking.model.MaskedState
import com.dynatrace.android.sessionreplay.tracking.model.UIView

internal object MaskColorProvider {

    private const val DEFAULT_MASK_COLOR = "000000"

    fun createMaskedState(
        viewHolder: UIView,
        isMasked: Boolean,
        isColorMaskingEnabled: Boolean,
        onMaskedState: (MaskedState) -> Unit,
    ) {
        if (!isMasked) {
            onMaskedState(MaskedState.Unmasked)
            return
        }
        getMaskColorForMaskedView(viewHolder, isColorMaskingEnabled) { maskColor ->
            onMaskedState(MaskedState.Masked(maskColor))
        }
    }

    fun getMaskColorForMaskedView(
        viewHolder: UIView,
        isColorMaskingEnabled: Boolean,
        onMaskColor: (String) -> Unit,
    ) {
        if (!isColorMaskingEnabled) {
            onMaskColor(DEFAULT_MASK_COLOR)
            return
        }
        val view = viewHolder.view
        if (view == null) {
            onMaskColor(DEFAULT_MASK_COLOR)
            return
        }

        // The callback therefore runs on the thread that owns the view's queue, after this method
        // returns.
        view.post {
            onMaskColor(getMaskColor(view))
        }
    }

    private fun getMaskColor(maskedView: View): String {
        // A view not yet laid out has zero size, and createBitmap rejects zero dimensions, so the
        // default is returned first.
        if (maskedView.width <= 0 || maskedView.height <= 0) {
            return DEFAULT_MASK_COLOR
        }
        return ViewColorResolver.resolve(maskedView)?.toRgbHex()
            ?: extractColorFromBitmap(maskedView)
    }

    private fun extractColorFromBitmap(maskedView: View): String {
        var color = DEFAULT_MASK_COLOR
        // The rect spans the whole bitmap, so BitmapColorAnalyzer does not recycle it. The finally
        // block here releases it, even when drawing or analysis throws. A thrown exception leaves
        // the color at the default.
        createBitmap(maskedView.width, maskedView.height, Bitmap.Config.ARGB_8888).apply {
            try {
                maskedView.draw(Canvas(this@apply))
                color = BitmapColorAnalyzer.dominantColor(this@apply, Rect(0, 0, maskedView.width, maskedView.height)).toRgbHex()
            }catch (ignored: Exception){}
            finally{
                recycle()
            }
        }
        return color
    }
}
