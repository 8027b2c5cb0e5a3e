/*
 * Wraps the ConsultarVeiculo navigation as a no-argument click callback; each invocation calls the
 * navigation extension on the stored NavController.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos.navigateToConsultarVeiculoConsultarVeiculos

internal class ConsultarVeiculoCardAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigateToConsultarVeiculoConsultarVeiculos()
}
