/*
 * Renders the "Notificações" bottom navigation label using MaterialTheme's labelSmall typography
 * and the neutral800 color, the same styling as the other labels.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.theme.neutral800

@Composable
private fun BottomNavigationNotificacoesLabel() {
    Text(
        text = "Notificações",
        color = neutral800,
        style = MaterialTheme.typography.labelSmall
    )
}
