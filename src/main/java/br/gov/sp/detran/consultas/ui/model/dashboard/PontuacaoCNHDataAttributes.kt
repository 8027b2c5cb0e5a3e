/*
 * Carries only a status string as the record's attributes.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class PontuacaoCNHDataAttributes(
    val status: String
)
