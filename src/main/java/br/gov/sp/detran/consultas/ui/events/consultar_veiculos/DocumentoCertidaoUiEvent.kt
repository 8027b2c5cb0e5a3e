/*
 * Sealed event type whose only case bundles placa, renavam and an Android Context; as a data
 * class, its equality also compares the Context.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import android.content.Context

sealed class DocumentoCertidaoUiEvent {
    data class OnFetchDocumentoCertidao(
        val placa: String,
        val renavam: String,
        val context: Context
    ) : DocumentoCertidaoUiEvent()
}
