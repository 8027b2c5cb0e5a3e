/*
 * Pairs a document's id and TypeEnum tag with its DocumentoAttributes content.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class Documento(
    val id: String,
    val type: TypeEnum,
    val attributes: DocumentoAttributes
)
