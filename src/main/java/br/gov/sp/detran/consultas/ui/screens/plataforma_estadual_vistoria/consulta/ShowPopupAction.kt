/*
 * Provides a no-argument callback that shows the popup by setting the visibility state to true.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState

internal class ShowPopupAction(private val mostrarPopupState: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        setMostrarPopup(mostrarPopupState, true)
    }
}

/**
 * File-private, so it does not clash with the identical helper in ShareDocumentAction.kt.
 */
private fun setMostrarPopup(estado: MutableState<Boolean>, valor: Boolean) { estado.value = valor }
