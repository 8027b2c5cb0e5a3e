/*
 * Draws the Material close glyph at 20 by 20 dp, tinted brand600 and described to accessibility
 * services as "Back".
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.theme.brand600

@Composable
private fun CustomTopAppBarBackIcon() {
    Icon(
        imageVector = Icons.Default.Close,
        contentDescription = "Back",
        modifier = Modifier
            .width(20.dp)
            .height(20.dp),
        tint = brand600
    )
}
