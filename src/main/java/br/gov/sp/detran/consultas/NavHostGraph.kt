/*
 * Registers the authentication graph on a navigation graph builder, using the activity's login DAO
 * and nav controller; a login error navigates to the login route with the options it is given.
 */
package br.gov.sp.detran.consultas

import androidx.navigation.NavGraphBuilder
import br.gov.sp.detran.consultas.ui.navigation.authGraph
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin

class NavHostGraph(private val activity: MainActivity) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.authGraph(
        loginDao = activity.loginDao,
        onLoginSuccess = {},
        onLoginError = { options -> activity.navController.navigateToLogin(options) },
        navigation = activity.navController
        )
    }
}
