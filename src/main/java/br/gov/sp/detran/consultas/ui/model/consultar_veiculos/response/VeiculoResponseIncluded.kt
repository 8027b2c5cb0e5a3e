/*
 * Holds one included item of a vehicle query response, pairing its type and id with an attributes
 * object.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class VeiculoResponseIncluded(
    val type: String,
    val id: String,
    val attributes: VeiculoResponseIncludedAttributes
)
