/*
 * Sealed UI events for the parts query screen, each carrying an Android Context; a when over them
 * is exhaustive.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_pecas

import android.content.Context

sealed class ConsultarPecasUiEvent {

    data class OnFetchAuthenticationPublic(
        val attestation: String? = null,
        val context: Context,
    ) : ConsultarPecasUiEvent()

    data class OnCleanAuthentication(
        val context: Context,
    ) : ConsultarPecasUiEvent()
}
