/*
 * Renders the bottom navigation label "Início" as small label text in the theme's neutral800
 * color.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.theme.neutral800

@Composable
private fun BottomNavigationInicioLabel() {
    Text(text = "Início", color = neutral800, style = MaterialTheme.typography.labelSmall)

}
