/*
 * Holds one included resource entry: its type and id strings plus a
 * DetalhesPontuacaoCNHIncludedAttributes object.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHIncluded(
    val type: String,
    val id: String,
    val attributes: DetalhesPontuacaoCNHIncludedAttributes
)
