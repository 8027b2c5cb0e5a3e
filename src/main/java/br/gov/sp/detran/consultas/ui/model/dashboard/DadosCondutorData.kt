/*
 * Bundles the condutor and cnh payloads, kept untyped as Any, with the typed veiculos debt
 * summary.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DadosCondutorData(
    val condutor: Any,
    val veiculos: DadosCondutorDataVeiculo,
    val cnh: Any
)
