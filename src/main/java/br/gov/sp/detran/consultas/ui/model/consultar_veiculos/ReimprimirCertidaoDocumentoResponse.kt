/*
 * Top-level document response that combines its data resource with jsonapi and links.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoDocumentoResponse(
    val data: ReimprimirCertidaoDocumentoData,
    val jsonapi: JsonApi,
    val links: Links
)
