/*
 * Two sealed UI events: one carries placa, renavam, cnpj and an Android Context, and the other
 * carries nothing.
 */
package br.gov.sp.detran.consultas.ui.events.reconv

import android.content.Context

sealed class ContratoUiEvent {


    data class OnFetchConsultaConsignadoPdf(
        val placa : String,
        val renavam : String,
        val cnpj : String,
        val context: Context
    ) : ContratoUiEvent()

    object OnDisabledLoading : ContratoUiEvent()

}
