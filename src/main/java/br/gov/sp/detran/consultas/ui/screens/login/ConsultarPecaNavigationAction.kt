/*
 * Function object that navigates to the parts search screen each time it is invoked.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.consultar_pecas.navigateToConsultarPeca

internal class ConsultarPecaNavigationAction(
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.navigateToConsultarPeca()
    }
}
