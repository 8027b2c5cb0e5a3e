/*
 * Carries the meta totals as strings: the overall vehicle debts plus separate IPVA, multas and
 * licenciamento totals.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class DebitosPendentesMeta(
    val totalDeDebitosVeiculos: String,
    val totalDeDebitosVeiculosIPVA: String,
    val totalDeDebitosVeiculosMultas: String,
    val totalDeDebitosVeiculosLicenciamento: String
)
