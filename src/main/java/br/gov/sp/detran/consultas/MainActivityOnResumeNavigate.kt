/*
 * Navigation options function that sets launchSingleTop, so navigating reuses a destination
 * already on top.
 */
package br.gov.sp.detran.consultas

import androidx.navigation.NavOptionsBuilder

internal object MainActivityOnResumeNavigate : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
