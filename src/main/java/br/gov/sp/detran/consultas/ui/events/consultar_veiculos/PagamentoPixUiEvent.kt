/*
 * Two sealed cases: one wraps GenerateQrCodeIncludedAttributes, and the other carries only an
 * idSolServico string; as data classes, their equality follows field values.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes

sealed class PagamentoPixUiEvent {
    data class OnFetchCreateQRCode(
        val attributes: GenerateQrCodeIncludedAttributes
    ) : PagamentoPixUiEvent()

    data class OnFetchCheckStatusQRCode(
        val idSolServico: String
    ) : PagamentoPixUiEvent()

}
