/*
 * Keeps the home screen's state in one StateFlow and fills its three dashboard cards (CNH points,
 * vehicle count, total debits) from network calls. An OnLoadDashboard event launches one coroutine
 * that fetches the CNH points and then the vehicles. When vehicles are found, the vehicle step
 * chains into a debit lookup built from their plates and renavam numbers; otherwise it sets the
 * debits card to zero. Each fetch marks its card as loading, then replaces it with data or an
 * error flag. Every write goes through update, so each change is applied to the latest state.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.HomeUiEvent
import br.gov.sp.detran.consultas.ui.model.dashboard.MeusVeiculosIncluded
import br.gov.sp.detran.consultas.ui.model.dashboard.StatusCNHEnum
import br.gov.sp.detran.consultas.ui.states.DashboardTotalDebitos
import br.gov.sp.detran.consultas.ui.states.DashboardTotalPontosCNH
import br.gov.sp.detran.consultas.ui.states.DashboardTotalVeiculos
import br.gov.sp.detran.consultas.ui.states.HomeUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    /**
     * Only this class writes the state; the UI reads it through uiState.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init {
        // The callbacks stored in the state write title and description back through update, so
        // the UI can change them without sending an event.
        _uiState.update {
            it.copy(
                screenName = "Home",
                onTitleChange = { title ->
                    _uiState.update { it.copy(title = title) }
                },
                onDescriptionChange = { description ->
                    _uiState.update { it.copy(description = description) }
                }
            )
        }
    }

    /**
     * Each call launches a new load coroutine.
     */
    fun onEvent(event: HomeUiEvent) {
        when (event) {
            is HomeUiEvent.OnLoadDashboard -> loadDashboard()
        }
    }

    private fun loadDashboard() {
        // The two fetches run one after the other, so the vehicle request starts only after the
        // points request returns or fails. The coroutine is cancelled when the ViewModel is
        // cleared.
        viewModelScope.launch {
            fetchTotalPontosCNH()
            fetchTotalVeiculosDebitos()
        }
    }
    private suspend fun fetchTotalPontosCNH() {
        try {
            // If the card is still null, the safe call leaves it null, so no loading state shows
            // before the first result.
            _uiState.update { it.copy(dashboardTotalPontosCNH = it.dashboardTotalPontosCNH?.copy(isLoading = true)) }
            val response = RetrofitInstance.dashboardApi.getTotalPontosCNH()
            val data = response.body()

            // Only a trailing ".0" is removed, so "12.0" becomes "12" while "12.5" stays as it is.
            // Any status other than "ativo" maps to VENCIDO.
            if (data != null) {
                _uiState.update {
                    it.copy(
                        dashboardTotalPontosCNH = DashboardTotalPontosCNH(
                            totalPontosCNH = data.meta.totalPontuacao.replace(Regex("\\.0$"), ""),
                            statusCNH = if (data.data.attributes.status == "ativo") StatusCNHEnum.ATIVO else StatusCNHEnum.VENCIDO,
                            isLoading = false
                        )
                    )
                }
            }

            // Retrofit gives a null body on an error response, so in that case only this branch
            // runs and replaces the card with an error state.
            if (response.errorBody() !== null) {
                _uiState.update {
                    it.copy(
                        dashboardTotalPontosCNH = DashboardTotalPontosCNH(
                            errorTotalPontosCNH = true,
                            isLoading = false
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception, including a network failure, replaces the whole card and drops values
            // loaded earlier.
            _uiState.update {
                it.copy(
                    dashboardTotalPontosCNH = DashboardTotalPontosCNH(
                        errorTotalPontosCNH = true,
                        isLoading = false
                    )
                )
            }
        }
    }

    private suspend fun fetchTotalVeiculosDebitos() {
        try {
            _uiState.update {
                it.copy(dashboardTotalVeiculos = it.dashboardTotalVeiculos?.copy(isLoading = true))
            }

            val response = RetrofitInstance.dashboardApi.getMeusVeiculos()
            val data = response.body()

            if (data != null) {
                // The count "3.0" is shown as "3". Below, the same text is parsed with toInt. A
                // value that is not an integer throws, the catch handles it, and the vehicle card
                // ends up as an error.
                _uiState.update {
                    it.copy(
                        dashboardTotalVeiculos = DashboardTotalVeiculos(
                            totalVeiculos = data.meta.totalDeVeiculos.replace(
                                Regex("\\.0$"),
                                ""
                            ),
                            isLoading = false
                        )
                    )
                }

                // Se tiver veículos, buscar débitos
                if (data.meta.totalDeVeiculos.replace(Regex("\\.0$"), "").toInt() > 0 && data.included.isNotEmpty()) {
                    // The debit lookup only runs when the count is above zero and the included
                    // list is non-empty.
                    fetchDadosCondutor(data.included)
                } else {
                    // With no vehicles, debits are set to 0.0 without a request, so the card still
                    // leaves its loading state.
                    _uiState.update {
                        it.copy(dashboardTotalDebitos = DashboardTotalDebitos(totalDebitos = 0.0, errorTotalDebitos = false, isLoading = false))
                    }
                }
            }

            if (response.errorBody() !== null) {
                _uiState.update {
                    it.copy(
                        dashboardTotalVeiculos = DashboardTotalVeiculos(
                            errorTotalVeiculos = true,
                            isLoading = false
                        )
                    )
                }
            }
        } catch (e: Exception) {
            _uiState.update {
                it.copy(
                    dashboardTotalVeiculos = DashboardTotalVeiculos(
                        errorTotalVeiculos = true,
                        isLoading = false
                    )
                )
            }
        }
    }

    /**
     * Called only from the vehicle fetch, always with a non-empty list.
     */
    private suspend fun fetchDadosCondutor(veiculos: List<MeusVeiculosIncluded>) {
        try {
            _uiState.update {
                it.copy(dashboardTotalDebitos = it.dashboardTotalDebitos?.copy(isLoading = true))
            }

            // Montar lista "placa|renavam" separada por vírgula
            val placasRenavam = veiculos.joinToString(",") {
                "${it.attributes.placa}|${it.attributes.renavam}"
            }

            // Two vehicles are sent as "P1|R1,P2|R2": each pair is joined by "|" and the pairs by
            // ",".
            val response = RetrofitInstance.dashboardApi.getDadosCondutor(placasRenavam)
            val data = response.body()

            // The total comes straight from the response; nothing is summed here.
            if (data != null) {
                _uiState.update {
                    it.copy(
                        dashboardTotalDebitos = DashboardTotalDebitos(
                            totalDebitos = data.data.veiculos.debitosVeiculos,
                            isLoading = false
                        )
                    )
                }
            }

            // As with the other cards, an error response replaces the debits card with an error
            // state.
            if (response.errorBody() !== null) {
                _uiState.update {
                    it.copy(
                        dashboardTotalDebitos = DashboardTotalDebitos(
                            errorTotalDebitos = true,
                            isLoading = false
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // A failure here affects only the debits card; the vehicle card keeps its loaded
            // count.
            _uiState.update {
                it.copy(
                    dashboardTotalDebitos = DashboardTotalDebitos(
                        errorTotalDebitos = true,
                        isLoading = false
                    )
                )
            }
        }
    }
}
