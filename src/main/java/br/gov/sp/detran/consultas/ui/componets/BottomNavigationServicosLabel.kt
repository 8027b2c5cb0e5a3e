/*
 * Renders the "Serviços" bottom navigation label with the neutral800 color and MaterialTheme's
 * labelSmall style, matching the other bottom navigation labels.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.theme.neutral800

@Composable
private fun BottomNavigationServicosLabel() {
    Text(
        text = "Serviços",
        color = neutral800,
        style = MaterialTheme.typography.labelSmall
    )
}
