/*
 * Navigation options that pop the back stack to the "home" route, with FinalizarLogoutLocalPopUpTo
 * removing "home" as well.
 */
package br.gov.sp.detran.consultas

import androidx.navigation.NavOptionsBuilder

private object FinalizarLogoutLocalNavigate: (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.popUpTo("home", FinalizarLogoutLocalPopUpTo)
    }
}
