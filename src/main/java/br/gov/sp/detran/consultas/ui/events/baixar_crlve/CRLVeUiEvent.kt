/*
 * Sealed event hierarchy whose one case bundles placa and renavam strings with an Android Context.
 */
package br.gov.sp.detran.consultas.ui.events.baixar_crlve

import android.content.Context

sealed class CRLVeUiEvent {
    data class OnFetchDocument(
        val placa: String,
        val renavam: String,
        val context: Context
    ) : CRLVeUiEvent()
}
