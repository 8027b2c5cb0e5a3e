/*
 * Wraps a NavController in a no-argument function object that navigates to the home destination
 * each time it is invoked.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

internal class NavigateHomeAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigateToHome()
    }
}
