/*
 * A callback that sends the activity's navigation controller to home when isLoggedIn is true and
 * to login otherwise.
 */
package br.gov.sp.detran.consultas

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin

internal class NavigateByLoginAction(
    private val isLoggedIn: Boolean,
    private val activity: MainActivity
) : () -> Unit {
    override fun invoke() {
        // isLoggedIn is fixed when the object is built, so a later change in login state needs a
        // new instance.
        when {
            isLoggedIn -> {
                activity.navController.navigateToHome()
            }

            else -> {
                activity.navController.navigateToLogin()
            }
        }
    }
}
