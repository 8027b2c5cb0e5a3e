/*
 * Describes one biometric image by format, type and image URL.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.request

data class MatchBiometria(
    val formato: String,
    val tipo: String,
    val urlImagem: String
)
