/*
 * Response envelope with success flag, message and correlationId around PagamentoDetalheData.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class PagamentoDetalheResult(
    val success: Boolean,
    val message: String,
    val correlationId: String,
    val data: PagamentoDetalheData
)
