/*
 * Immutable display record: five text fields plus a PagamentoStatus, compared by value.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

data class PagamentoUiModel(
    val placa: String,
    val marcaModelo: String,
    val tipoVistoria: String,
    val token: String,
    val dataPagamento: String,
    val status: PagamentoStatus
)
