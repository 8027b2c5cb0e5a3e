/*
 * Draws the next-indicator drawable as a small confirmation icon at a fixed size.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R

@Composable
fun TutorialConfirmationIcon() {
    // Accessibility services read the contentDescription, and the 20 dp size fixes the icon's
    // bounds whatever the drawable's own dimensions.
    Image(
        painter = painterResource(id = R.drawable.icon_proximo_indicador),
        contentDescription = "Confirmation Icon",
        modifier = Modifier.size(20.dp)
    )
}
