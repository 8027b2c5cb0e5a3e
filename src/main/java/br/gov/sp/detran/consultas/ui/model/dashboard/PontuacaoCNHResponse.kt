/*
 * Bundles a PontuacaoCNHData payload with its PontuacaoCNHMeta in one immutable response value.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class PontuacaoCNHResponse(
    val data: PontuacaoCNHData,
    val meta: PontuacaoCNHMeta,
)
