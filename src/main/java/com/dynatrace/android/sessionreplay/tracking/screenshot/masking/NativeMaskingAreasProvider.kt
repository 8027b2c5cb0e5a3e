/*
 * Walks a view tree depth-first and collects the rectangles to paint over for every view the
 * masking validator accepts. Once a view is masked, its children are not visited, because its own
 * visible frames already cover them. Each rectangle gets a color sampled from the optional bitmap
 * when color masking is enabled, and black otherwise.
 */
package com.dynatrace.android.sessionreplay.tracking.screenshot.masking

import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.view.View.VISIBLE
import android.view.ViewGroup

import com.dynatrace.android.sessionreplay.tracking.TrackingConfigurationHolder
import com.dynatrace.android.sessionreplay.tracking.helpers.OcclusionHandler
import com.dynatrace.android.sessionreplay.tracking.screenshot.masking.color.BitmapColorAnalyzer
import com.dynatrace.android.sessionreplay.tracking.validator.Validation

internal class NativeMaskingAreasProvider(
    private val configHolder: TrackingConfigurationHolder,
    maskingValidator: Validation<in View>,
    private val occlusionHandler: OcclusionHandler
) {
    private val maskingValidator = maskingValidator as Validation<View>

    fun getMaskedAreas(view: View, bitmap: Bitmap? = null): List<MaskedArea> {

        val maskedAreas = mutableListOf<MaskedArea>()

        if (isMasked(view)) {
            // A masked view that is INVISIBLE or GONE yields no areas, and its subtree is skipped
            // as well.
            if (view.visibility != VISIBLE) {
                return maskedAreas
            }
            // The occlusion handler supplies only the frames that are actually visible, and each
            // one becomes its own MaskedArea.
            val rects = occlusionHandler.getVisibleFrames(view).rectangles
            maskedAreas.addAll(
                rects.map { rect ->
                    val maskColor = bitmap?.takeIf { configHolder.isColorMaskingEnabled }
                        ?.let { BitmapColorAnalyzer.dominantColor(it, view, rect) }
                        ?: Color.BLACK
                    MaskedArea(rect, maskColor)
                }
            )
        } else {
            // An unmasked non-group view contributes nothing.
            if (view is ViewGroup) {
                for (i in 0 until view.childCount) {
                    val currentChild: View = view.getChildAt(i)

                    // The same bitmap is passed down, and the results are appended in child-index
                    // order.
                    maskedAreas.addAll(getMaskedAreas(currentChild, bitmap))
                }
            }
        }

        return maskedAreas
    }

    private fun isMasked(view: View): Boolean {
        return this.maskingValidator.validate(view)
    }
}
