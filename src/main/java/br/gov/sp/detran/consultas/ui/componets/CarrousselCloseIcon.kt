/*
 * Draws the Material close glyph tinted white, announced to accessibility services as "Fechar".
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
private fun CarrousselCloseIcon() {
    // The contentDescription gives screen readers a spoken label, since the icon shows no visible
    // text of its own.
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Fechar",
        tint = Color.White // Ícone em branco
    )
}
