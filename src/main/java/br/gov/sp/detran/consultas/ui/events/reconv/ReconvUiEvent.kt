/*
 * Sealed UI events that hold a single argument-free data object.
 */
package br.gov.sp.detran.consultas.ui.events.reconv

sealed class ReconvUiEvent {


    data object OnFetchConfiabilidade : ReconvUiEvent()


}
