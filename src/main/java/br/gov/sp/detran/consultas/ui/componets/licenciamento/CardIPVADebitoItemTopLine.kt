package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope

import br.gov.sp.detran.consultas.ui.theme.neutral300

// Draws a vertical line along the left edge of the drawing area
internal class CardIPVADebitoItemTopLine : (DrawScope) -> Unit {
    /**
     * The stroke is centred on x = 0, so half of its 4px width falls left of the area; the width
     * is pixels, not dp.
     */
    override fun invoke(drawScope: DrawScope) {
        drawScope.drawLine(
            color = neutral300,
            start = Offset(0f, 0f),
            end = Offset(0f, drawScope.size.height),
            strokeWidth = 4f,
        )
    }
}
