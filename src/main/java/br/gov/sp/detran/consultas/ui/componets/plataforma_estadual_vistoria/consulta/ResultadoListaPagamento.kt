/*
 * Two result variants for a payment list entry, each with an id and a pevNumber, so handlers tell
 * BaixarDocumento from CompartilharDocumento by type.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

sealed class ResultadoListaPagamento {
    data class BaixarDocumento(
        val id: String,
        val pevNumber: String
    ) : ResultadoListaPagamento()

    data class CompartilharDocumento(
        val id: String,
        val pevNumber: String
    ) : ResultadoListaPagamento()
}
