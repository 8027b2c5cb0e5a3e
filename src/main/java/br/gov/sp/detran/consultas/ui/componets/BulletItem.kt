/*
 * Lays out one bulleted line: a bullet character and the text in a Row, both paragraphSmall in
 * neutral900, 8 dp apart.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * One item of a bulleted list: a bullet and the text beside it.
 */
@Composable
fun BulletItem(text: String, modifier: Modifier = Modifier) {
    // Top alignment keeps the bullet level with the first line when a long text wraps over several
    // lines.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top
    ) {
        Text(text = "•", style = typography.paragraphSmall, color = neutral900)
        Text(text = text, style = typography.paragraphSmall, color = neutral900)
    }
}
