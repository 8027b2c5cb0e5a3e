/*
 * Carries a document's content as one string, which this type does not parse.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class DocumentoAttributes(
    val conteudo: String
)
