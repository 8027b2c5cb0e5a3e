/*
 * Wraps the navigateToTdv route as a no-argument click callback over a stored NavController.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToTdv

internal class TdvCardAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigateToTdv()
}
