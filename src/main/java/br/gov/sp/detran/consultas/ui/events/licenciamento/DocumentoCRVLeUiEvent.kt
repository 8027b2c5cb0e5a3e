/*
 * A single sealed event carrying placa, renavam and an Android Context.
 */
package br.gov.sp.detran.consultas.ui.events.licenciamento

import android.content.Context

sealed class DocumentoCRVLeUiEvent {
    /**
     * Because this is a data class, the Context takes part in equals, hashCode and toString.
     */
    data class OnFetchDocument(
        val placa: String,
        val renavam: String,
        val context: Context
    ) : DocumentoCRVLeUiEvent()
}
