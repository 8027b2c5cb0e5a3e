/*
 * Wraps the payment-list result in a single result field.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class ListarPagamentoResponse(
    val result: ListaPagamentosResult
)
