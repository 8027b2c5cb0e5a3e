package br.gov.sp.detran.consultas

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that set launchSingleTop, so navigating to the destination already on top
 * does not stack a second copy.
 */
internal object NavigateSingleTop: (NavOptionsBuilder) -> Unit {
    override fun invoke(navigate: NavOptionsBuilder) {
        navigate.launchSingleTop = true
    }
}
