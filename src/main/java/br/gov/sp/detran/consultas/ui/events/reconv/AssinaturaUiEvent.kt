/*
 * Single sealed UI event that carries an Android Intent as its payload.
 */
package br.gov.sp.detran.consultas.ui.events.reconv

import android.content.Intent

sealed class AssinaturaUiEvent {
    data class OnLauchAuth(
        val intent: Intent,
    ) : AssinaturaUiEvent()
}
