/*
 * Wraps one DebitoRenainf debt as an id, a TypeEnum tag and its attributes.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class DebitoRenainf(
    val id: String,
    val type: TypeEnum,
    val attributes: DebitoRenainfAttributes
)
