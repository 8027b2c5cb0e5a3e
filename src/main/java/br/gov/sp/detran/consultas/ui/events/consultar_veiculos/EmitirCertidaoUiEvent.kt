/*
 * Sealed event type with one case wrapping a GenerateQrCodeIncludedAttributes value, so an
 * exhaustive when over it needs one branch.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes

sealed class EmitirCertidaoUiEvent {
    data class OnFetchTaxaCertidao(
        val attributes: GenerateQrCodeIncludedAttributes,
    ) : EmitirCertidaoUiEvent()
}
