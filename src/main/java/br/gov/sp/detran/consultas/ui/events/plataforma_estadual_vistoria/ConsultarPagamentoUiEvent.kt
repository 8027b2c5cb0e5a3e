/*
 * Events a screen emits: one carries the selected ProcessType, and two payload-free objects signal
 * moving to the previous or next screen.
 */
package br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.ProcessType

sealed interface ConsultarPagamentoUiEvent {
    data class OnTypeSelected(val type: ProcessType): ConsultarPagamentoUiEvent
    object OnPreviousScreen: ConsultarPagamentoUiEvent
    object OnNextScreen: ConsultarPagamentoUiEvent
}
