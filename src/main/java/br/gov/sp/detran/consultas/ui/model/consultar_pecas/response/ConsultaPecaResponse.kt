/*
 * Wraps a list of ConsultaPeca records in the single field peca.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_pecas.response

data class ConsultaPecaResponse(
    val peca: List<ConsultaPeca>
)
