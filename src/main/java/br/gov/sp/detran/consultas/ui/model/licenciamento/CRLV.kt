/*
 * Immutable holder of a single string field named base64.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class CRLV(
    val base64: String
)
