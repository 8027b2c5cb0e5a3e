package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

/**
 * Resposta da consulta de pagamento restituído
 */
data class ConsultarPagamentoRestituidoResponse(
    val result: PagamentoDetalheResult
)
