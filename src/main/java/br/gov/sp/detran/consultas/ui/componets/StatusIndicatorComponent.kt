/*
 * Draws a rounded pill label whose background and text colours switch together between the success
 * and error palettes on one boolean, with the given text shown in the headline style.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600

@Composable
fun StatusIndicatorComponent(
    isCnhAtiva: Boolean,
    statusText: String = "",
) {
    // Both colours are chosen from the same flag, so the pair always comes from one palette: true
    // gives Success400 behind Success600 text, false gives Error400 behind Error600.
    val corDeFundo =
        if (isCnhAtiva) {
            Success400
        } else {
            Error400
        }
    val corDeTexto =
        if (isCnhAtiva) {
            Success600
        } else {
            Error600
        }

    // Background comes before padding, so the 16.dp rounded fill also covers the 12.dp side and
    // 3.dp top and bottom padding.
    Box(
        modifier =
            Modifier
                .background(
                    color = corDeFundo,
                    shape = RoundedCornerShape(16.dp),
                ).padding(horizontal = 12.dp, vertical = 3.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // With the default empty statusText, the pill still renders as a bare padded coloured
        // shape.
        Text(
            text = statusText,
            color = corDeTexto,
            style = MaterialTheme.typography.headlineLarge,
        )
    }
}
