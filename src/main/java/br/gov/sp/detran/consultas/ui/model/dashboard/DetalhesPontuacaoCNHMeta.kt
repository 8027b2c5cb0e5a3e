/*
 * Wraps a single Int total, using the same field name as DetalhesPontuacaoCNHIncludedAttributes.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DetalhesPontuacaoCNHMeta(
    val totalDePontosAtivosUltimos12Meses: Int
)
