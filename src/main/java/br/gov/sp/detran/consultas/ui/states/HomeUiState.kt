package br.gov.sp.detran.consultas.ui.states

/**
 * Home screen state: the three dashboard cards start null (nothing loaded yet).
 */
data class HomeUiState(
    val screenName: String = "",
    val title: String = "",
    val description: String = "",
    val onTitleChange: (String) -> Unit = {},
    val onDescriptionChange: (String) -> Unit = {},
    val dashboardTotalPontosCNH: DashboardTotalPontosCNH? = null,
    val dashboardTotalVeiculos: DashboardTotalVeiculos? = null,
    val dashboardTotalDebitos: DashboardTotalDebitos? = null
)
