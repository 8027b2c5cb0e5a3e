/*
 * Sealed event hierarchy of two parameterless singletons, OnFetchConfiabilidade and
 * OnFetchVehicles.
 */
package br.gov.sp.detran.consultas.ui.events.baixar_crlve

sealed class BaixarCRLVeUiEvent {
    data object OnFetchConfiabilidade : BaixarCRLVeUiEvent()
    data object OnFetchVehicles : BaixarCRLVeUiEvent()
}
