/*
 * Holds one paid service entry with its transaction type, status, amount and identifier, every
 * field kept as text.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class ServicoPagamento(
    val servico: String,
    val identificacaoServico: String,
    val tipoTransacao: String,
    val situacaoTransacao: String,
    val valorTransacao: String,
    val identificadorTransacao: String
)
