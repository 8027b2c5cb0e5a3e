/*
 * Name and document of the payer attached to each PagamentoItem.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class Pagador(
    val nome: String,
    val documento: String
)
