/*
 * Wraps the ConsultarPeca navigation as a no-argument click callback that holds the NavController
 * until the card is pressed.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.consultar_pecas.navigateToConsultarPeca

internal class ConsultarPecaCardAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigateToConsultarPeca()
}
