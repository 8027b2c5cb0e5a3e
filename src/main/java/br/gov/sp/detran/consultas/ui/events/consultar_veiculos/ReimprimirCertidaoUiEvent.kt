/*
 * Sealed events for certificate reprints, so a when over them can cover every case without an else
 * branch.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoMeta

sealed class ReimprimirCertidaoUiEvent {
    /**
     * Carries the whole selected ReimprimirCertidaoMeta, not just a key.
     */
    data class OnChangeCertidaoSelected(val veiculo: ReimprimirCertidaoMeta) : ReimprimirCertidaoUiEvent()

    data class OnFetchCertidoes(val cpf: String) : ReimprimirCertidaoUiEvent()
}
