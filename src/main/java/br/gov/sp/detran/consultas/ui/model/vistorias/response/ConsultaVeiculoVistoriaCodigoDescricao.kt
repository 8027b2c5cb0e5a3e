/*
 * Immutable value pairing a numeric codigo with its text descricao.
 */
package br.gov.sp.detran.consultas.ui.model.vistorias.response

data class ConsultaVeiculoVistoriaCodigoDescricao(
    val codigo: Int,
    val descricao: String
)
