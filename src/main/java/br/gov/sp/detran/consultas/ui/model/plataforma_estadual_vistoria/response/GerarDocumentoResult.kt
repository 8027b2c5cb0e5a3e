/*
 * Holds a success flag, a message and a file given by file_name, content_type, a base64 string and
 * attachment_id, all non-nullable.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarDocumentoResult(
    val success: Boolean,
    val message: String,
    val file_name: String,
    val content_type: String,
    val base64: String,
    val attachment_id: String
)
