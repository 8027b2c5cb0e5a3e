/*
 * Single sealed UI event that hands a CancelamentoReconvCidadaoRequest to its handler as one whole
 * object.
 */
package br.gov.sp.detran.consultas.ui.events.reconv

import br.gov.sp.detran.consultas.ui.model.reconv.request.CancelamentoReconvCidadaoRequest

sealed class CancelamentoUiEvent {

    data class OnFetchCancelar(
        val data: CancelamentoReconvCidadaoRequest,
    ) : CancelamentoUiEvent()

}
