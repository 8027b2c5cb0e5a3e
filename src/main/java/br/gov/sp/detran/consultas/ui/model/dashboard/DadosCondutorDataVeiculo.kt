/*
 * Holds debitosVeiculos as a Double and serves as the veiculos field of DadosCondutorData.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DadosCondutorDataVeiculo(
    val debitosVeiculos: Double
)
