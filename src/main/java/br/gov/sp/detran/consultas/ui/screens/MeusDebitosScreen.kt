package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.screens.debitos_pendentes.DebitosPendentesScreen

/**
 * The user's pending debts. The "meusDebitos" route has no controller to navigate with, so the
 * list is shown without its onward and back actions.
 */
@Composable
fun MeusDebitosScreen() {
    DebitosPendentesScreen(
        onNavigateToVeiculosDebitos = {},
        onNavigateToBack = {}
    )
}
