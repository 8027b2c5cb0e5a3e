/*
 * Immutable state pairing a nullable Double debt total with separate error and loading flags.
 */
package br.gov.sp.detran.consultas.ui.states

data class DashboardTotalDebitos(
    val totalDebitos: Double? = null,
    val errorTotalDebitos: Boolean = false,
    val isLoading: Boolean = false
)
