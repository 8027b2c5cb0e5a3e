/*
 * Carries the total as a string, so callers must parse it before doing arithmetic.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class PontuacaoCNHMeta(
    val totalPontuacao: String
)
