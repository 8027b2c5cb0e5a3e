/*
 * Records the inicio_5 screen event, runs the supplied profile-modal callback and then navigates
 * to services, in that order, on each call.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.navigateToServicos
import br.gov.sp.detran.consultas.ui.util.trackScreen

internal class NavigateToServicosAction(
    private val onOpenModalPerfil: () -> Unit,
    private val navController: NavController
) : () -> Unit {
    override fun invoke() {
        trackScreen("inicio_5")
        onOpenModalPerfil()
        navController.navigateToServicos()
    }
}
