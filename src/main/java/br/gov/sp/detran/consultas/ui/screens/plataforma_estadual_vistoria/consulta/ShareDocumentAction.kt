/*
 * Turns three Compose states into a no-argument callback that first closes the popup and then
 * publishes a share event for the held PDF file.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState

import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.DocumentoEvento

import java.io.File

internal class ShareDocumentAction(
    private val mostrarPopupState: MutableState<Boolean>,
    private val pdfFileState: MutableState<File?>,
    private val eventoDocumentoState: MutableState<DocumentoEvento?>,
) : () -> Unit {
    override fun invoke() {
        setMostrarPopup(mostrarPopupState, false)
        setEventoDocumento(
            eventoDocumentoState,
            DocumentoEvento.Compartilhar(pdfFileState.value!!),
        )
    }
}

private fun setMostrarPopup(estado: MutableState<Boolean>, valor: Boolean) { estado.value = valor }

private fun setEventoDocumento(estado: MutableState<DocumentoEvento?>, valor: DocumentoEvento?) { estado.value = valor }
