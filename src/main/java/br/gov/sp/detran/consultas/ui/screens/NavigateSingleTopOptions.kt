package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.NavOptionsBuilder

/**
 * Navigation options that pop the whole back stack (destination 0, inclusive)
 * and enable `launchSingleTop`.
 */
object NavigateSingleTopOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(builder: NavOptionsBuilder) {
        builder.popUpTo(0, PopUpToInclusive)
        // launchSingleTop stops a second copy when the target is already on top.
        builder.launchSingleTop = true
    }
}
