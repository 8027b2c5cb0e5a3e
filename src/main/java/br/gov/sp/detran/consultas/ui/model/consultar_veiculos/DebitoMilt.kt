/*
 * Holds one debt record as an id, a TypeEnum tag and its DebitoMiltAttributes.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class DebitoMilt(
    val id: String,
    val type: TypeEnum,
    val attributes: DebitoMiltAttributes
)
