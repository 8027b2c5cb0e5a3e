/*
 * Attributes of that resource; nome and cpf are nullable, so readers must handle their absence.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHDataAttributes(
        val nome: String?,
        val cpf: String?
)
