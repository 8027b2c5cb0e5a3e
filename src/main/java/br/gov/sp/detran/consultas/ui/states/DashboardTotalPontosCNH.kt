/*
 * Immutable points state holding the total as a String, an optional StatusCNHEnum, and error and
 * loading flags.
 */
package br.gov.sp.detran.consultas.ui.states

import br.gov.sp.detran.consultas.ui.model.dashboard.StatusCNHEnum

data class DashboardTotalPontosCNH(
    val totalPontosCNH: String? = null,
    val statusCNH: StatusCNHEnum? = null,
    val errorTotalPontosCNH: Boolean = false,
    val isLoading: Boolean = false
)
