/*
 * Sealed UI event hierarchy whose only case is a parameterless singleton object.
 */
package br.gov.sp.detran.consultas.ui.events

sealed class HomeUiEvent {
    data object OnLoadDashboard : HomeUiEvent()
}
