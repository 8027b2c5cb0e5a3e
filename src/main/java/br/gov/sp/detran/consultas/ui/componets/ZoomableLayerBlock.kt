/*
 * A graphics-layer block that applies the caller's zoom state, using one scale for both axes and
 * the offset as translation.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope

class ZoomableLayerBlock(
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        layer.scaleX = scale.value
        layer.scaleY = scale.value
        // An offset of (10, 20) shifts the layer 10 px right and 20 px down.
        layer.translationX = offset.value.x
        layer.translationY = offset.value.y
    }
}
