/*
 * Wraps a document resource whose attributes hold a further nested type/id/attributes level.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoDocumentoData(
    val type: String,
    val id: String,
    val attributes: ReimprimirCertidaoDocumentoDataAttributes
)
