/*
 * Keeps every field, including Debitos and total, as a String, so amounts need parsing before any
 * arithmetic.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DebitosPendentesIncludedAttributes(
    val modelo: String,
    val placa: String,
    val marca: String,
    val renavam: String,
    val Debitos: String,
    val total : String
)
