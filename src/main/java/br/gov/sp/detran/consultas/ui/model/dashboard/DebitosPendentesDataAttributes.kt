/*
 * Stores nome and cpf as plain strings for DebitosPendentesData.attributes.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DebitosPendentesDataAttributes(
    val nome: String,
    val cpf: String

)
