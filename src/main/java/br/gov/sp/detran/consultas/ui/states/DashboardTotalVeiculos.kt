/*
 * Immutable vehicle-count state; the count is kept as a nullable String, not a number.
 */
package br.gov.sp.detran.consultas.ui.states

data class DashboardTotalVeiculos(
    val totalVeiculos: String? = null,
    val errorTotalVeiculos: Boolean = false,
    val isLoading: Boolean = false
)
