package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

/**
 * Resultado paginado de uma lista de pagamentos
 */

data class ListaPagamentosResult(
    val success: Boolean,
    val message: String,
    val items: List<PagamentoItem>,
    val total: Int,
    val page: Int,
    val pageSize: Int,
    val totalPages: Int
)
