/*
 * Adds a second type/id/attributes layer, ending in ReimprimirCertidaoDocumentoDataAttributes2 for
 * the content.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoDocumentoDataAttributes(
    val type: String,
    val id: String,
    val attributes: ReimprimirCertidaoDocumentoDataAttributes2
)
