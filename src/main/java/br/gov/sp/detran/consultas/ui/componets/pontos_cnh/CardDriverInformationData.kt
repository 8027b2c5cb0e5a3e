/*
 * Bundles six read-only, non-null strings into one value with generated equality, hashing and
 * copy.
 */
package br.gov.sp.detran.consultas.ui.componets.pontos_cnh

data class CardDriverInformationData(
    val numeroRegistro: String,
    val categoria: String,
    val statusCNH: String,
    val nome: String,
    val cpf: String,
    val municipio: String
)
