package br.gov.sp.detran.consultas

import androidx.navigation.PopUpToBuilder

/**
 * Pop-up-to options that make the pop inclusive, so the target destination is also removed.
 */
internal object FinalizarLogoutLocalPopUpTo: (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        popUpTo.inclusive = true
    }
}
