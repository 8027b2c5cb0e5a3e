/*
 * Sealed UI event hierarchy whose one case, CheckVersion, carries an Android Context.
 */
package br.gov.sp.detran.consultas.ui.events

import android.content.Context

sealed class ConfigUiEvent {
    data class CheckVersion(val context: Context) : ConfigUiEvent()
}
