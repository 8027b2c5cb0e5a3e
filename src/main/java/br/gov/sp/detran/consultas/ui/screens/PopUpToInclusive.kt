package br.gov.sp.detran.consultas.ui.screens

import androidx.navigation.PopUpToBuilder

/**
 * Configuração de `popUpTo` que torna a remoção inclusiva, removendo também o destino alvo.
 */
object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpTo: PopUpToBuilder) {
        // Without this, popUpTo keeps the target destination on the back stack.
        popUpTo.inclusive = true
    }
}
