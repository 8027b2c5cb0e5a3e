/*
 * Pairs a PEV number with a document string for document generation.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

data class GerarDocumentoRequest(
    val numeroPEV: String,
    val documento: String
)
