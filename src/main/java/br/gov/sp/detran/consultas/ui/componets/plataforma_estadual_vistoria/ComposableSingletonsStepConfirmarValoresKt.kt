/*
 * Holds two fixed composable lambdas for the confirm-values step, each taking the payment view
 * model and its UI state: one draws the step's content, the other its button.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

internal object ComposableSingletonsStepConfirmarValoresKt {
    /**
     * Renders the content from state alone and ignores the view model, so it sends no events.
     */
    @JvmField
    val `lambda-1`: @Composable ((PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit) =
        { _, state ->
            StepConfirmarValoresContent(state = state)
        }

    /**
     * Ignores its third argument, a no-argument callback; a click sends OnNextScreen and then
     * OnFetchGeneratePayment to the view model, in that order.
     */
    @JvmField
    val `lambda-2`: @Composable ((PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState, () -> Unit) -> Unit) =
        { vm, state, _ ->
            StepConfirmarValoresButton(
                state = state,
                onButtonClick = {
                    vm.onEvent(
                        PagarVistoriaVeicularUiEvent.OnNextScreen,
                    )
                    vm.onEvent(PagarVistoriaVeicularUiEvent.OnFetchGeneratePayment)
                },
            )
        }
}
