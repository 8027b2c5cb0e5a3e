/*
 * Handles the share choice: it sets mostrarPopup to false first, then reports
 * DocumentoAction.COMPARTILHAR to onDocumentoAction, so the flag is already cleared when the
 * callback runs.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoAction

private class CompartilharDocumento(
    private val onDocumentoAction: (DocumentoAction) -> Unit,
    private val mostrarPopup: MutableState<Boolean>
) : () -> Unit {
        override fun invoke() {
            mostrarPopup.value = false
            onDocumentoAction(DocumentoAction.COMPARTILHAR)
        }
    }
