/*
 * Immutable match result holding a boolean outcome, a score kept as text, and a message.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.response

data class MatchResponse(
    val confere: Boolean,
    val score: String,
    val mensagem: String
)
