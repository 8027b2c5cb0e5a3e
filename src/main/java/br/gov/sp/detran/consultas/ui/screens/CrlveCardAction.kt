/*
 * Wraps navigation to the CRLV-e download screen as a no-argument click callback bound to one
 * NavController.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.baixar_crlve.navigateTobaixarCRLVe

internal class CrlveCardAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() = navController.navigateTobaixarCRLVe()
}
