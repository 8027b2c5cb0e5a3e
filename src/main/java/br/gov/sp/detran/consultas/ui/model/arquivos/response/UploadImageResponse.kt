/*
 * Holds five string fields for an uploaded image, namely three ids, a relative path and a URL.
 */
package br.gov.sp.detran.consultas.ui.model.arquivos.response

data class UploadImageResponse(
    val id: String,
    val pathId: String,
    val localId: String,
    val relativePath: String,
    val url: String
)
