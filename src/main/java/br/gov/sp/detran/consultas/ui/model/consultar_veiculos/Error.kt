/*
 * Describes one error with code, status, title and detail strings, plus a nullable Source.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class Error(
    val code: String,
    val status: String,
    val title: String,
    val detail: String,
    val source: Source?
)
