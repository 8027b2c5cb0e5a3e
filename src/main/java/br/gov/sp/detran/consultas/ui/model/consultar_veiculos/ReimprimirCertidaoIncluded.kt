/*
 * Holds one included resource, pairing type and id with ReimprimirCertidaoIncludedAttributes.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoIncluded(
    val type: String,
    val id: String,
    val attributes: ReimprimirCertidaoIncludedAttributes
)
