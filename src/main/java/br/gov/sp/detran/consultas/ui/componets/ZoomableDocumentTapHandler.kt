/*
 * A pointer-input handler that toggles zoom on double tap by writing to a scale and an offset
 * state held by the caller; it only writes them and leaves drawing to whatever reads those states.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class ZoomableDocumentTapHandler(
    private val scale: MutableState<Float>,
    private val offset: MutableState<Offset>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // Double tap toggles between zoomed in (2x) and reset (1x, centered).
        detectTapGestures(
            onDoubleTap = {
                if (scale.value > 1f) {
                    scale.value = 1f
                    offset.value = Offset.Zero
                } else {
                    // Offset is left unchanged here, and any scale of 1 or below, such as 0.8,
                    // jumps straight to 2.
                    scale.value = 2f
                }
            },
        )
    }
}
