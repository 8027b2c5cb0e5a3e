/*
 * Summary totals kept as String values rather than numbers, so callers must parse them.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class MeusVeiculosMeta(
    val totalDeVeiculos: String,
    val totalDeDebitos: String
)
