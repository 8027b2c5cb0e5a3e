/*
 * Checks the user's reliability level through the government service API and exposes the result as
 * the boolean confiabilidade in ReconvUiState. The boolean is true only when the returned level's
 * string form equals ConfiabilidadeEnum.BRONZE.value. The single event starts the fetch. The
 * loading flag is raised at the start and cleared in finally, whichever path the request takes.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.events.reconv.ReconvUiEvent
import br.gov.sp.detran.consultas.ui.model.ConfiabilidadeEnum
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.states.reconv.ReconvUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReconvViewModel: ViewModel() {

    private val _uiState = MutableStateFlow(ReconvUiState())
    val uiState: StateFlow<ReconvUiState> = _uiState.asStateFlow()

    fun onEvent(event: ReconvUiEvent) {
        when (event) {
            is ReconvUiEvent.OnFetchConfiabilidade -> {
                fetchConfiabilidade()
            }
        }
    }

    private fun fetchConfiabilidade() {
        viewModelScope.launch {
            try {
                _uiState.update { it.copy(isLoadingScreen = true) }
                val response = RetrofitInstance.govServiceApi.getConfiabilidade()

                // Retrofit gives a body only for successful replies. Comparing through toString
                // means only the level's text form matters.
                response.body()?.let { nivel ->
                    _uiState.update {
                        it.copy(
                            confiabilidade = nivel.toString() == ConfiabilidadeEnum.BRONZE.value
                        )
                    }
                }

                // errorBody is non-null only for unsuccessful replies, so at most one of these two
                // blocks runs per response.
                response.errorBody()?.let {
                    _uiState.update {
                        it.copy(
                            exceptionError = ExceptionError(
                                title = "Opa, algo deu errado!",
                                message = "Parece que tivemos um problema ao processar a solicitação.",
                                errorMessage = "${response.code()}: ${response.message()}"
                            )
                        )
                    }
                }

            } catch (e: Exception) {
                // Network or parsing exceptions end up here, and e.message may be null.
                _uiState.update {
                    it.copy(
                        exceptionError = ExceptionError(
                            title = "Opa, algo deu errado!",
                            message = "Parece que tivemos um problema ao processar a solicitação. Nossa equipe já está de olho nisso! Tente novamente mais tarde.",
                            errorMessage = e.message
                        )
                    )
                }
            } finally {
                // Running in finally clears loading after success, after an error reply, after an
                // exception and on cancellation.
                _uiState.update { it.copy(isLoadingScreen = false) }
            }
        }
    }
}
