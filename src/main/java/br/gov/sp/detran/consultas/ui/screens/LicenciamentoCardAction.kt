/*
 * Wraps navigation to the licensing vehicle-type step as a no-argument click callback that keeps
 * the NavController until pressed.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.licenciamento.navigateToLicenciamentoTipoVeiculo

internal class LicenciamentoCardAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigateToLicenciamentoTipoVeiculo()
}
