/*
 * Immutable record of a municipality's numeric codigo, nome and uf text.
 */
package br.gov.sp.detran.consultas.ui.model.vistorias.response

data class ConsultaVeiculoVistoriaMunicipio(
    val codigo: Int,
    val nome: String,
    val uf: String
)
