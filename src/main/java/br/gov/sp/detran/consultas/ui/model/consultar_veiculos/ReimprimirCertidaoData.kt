/*
 * Holds one resource with type, id, attributes, and a relationships value typed as Any.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoData(
    val type: String,
    val id: String,
    val attributes: ReimprimirCertidaoDataAttributes,
    val relationships: Any
)
