/*
 * Draws a one-row heading with a 24 dp icon and a heading6 text, spaced 8 dp apart, centred
 * vertically and tinted with the same colour.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Heading of a list: the icon and the text side by side, both in the given colour.
 */
@Composable
fun TextHeader(
    modifier: Modifier = Modifier,
    icon: ImageVector,
    text: String,
    color: Color
) {
    // fillMaxWidth is chained after the caller's modifier, so the row spans the available width
    // even when the caller passes its own modifier.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null contentDescription marks the icon as decorative, leaving the text beside it to
        // carry the meaning for accessibility services.
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = color
        )
        Text(
            text = text,
            color = color,
            style = typography.heading6
        )
    }
}
