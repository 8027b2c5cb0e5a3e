/*
 * Sealed event type whose only case bundles sysId_cnm, nomeDoc and an Android Context.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import android.content.Context

sealed class ReimprimirCertidaoDocumentoUiEvent {
    data class OnFetchReimprimirDocumentoCertidao(
        val sysId_cnm: String,
        val nomeDoc: String,
        val context: Context
    ) : ReimprimirCertidaoDocumentoUiEvent()
}
