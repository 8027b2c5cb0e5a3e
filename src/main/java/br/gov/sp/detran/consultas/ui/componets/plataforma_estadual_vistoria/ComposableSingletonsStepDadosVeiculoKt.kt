/*
 * Holds two fixed composable lambdas for the vehicle-data step that link its content and button to
 * the payment view model, turning user actions into view model events.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

internal object ComposableSingletonsStepDadosVeiculoKt {
    /**
     * Each content action passes its two values straight into an OnVehicleDataChanged event, in
     * the same order, so the view model receives every edit.
     */
    @JvmField
    val `lambda-1`: @Composable ((PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit) =
        { vm, state ->
            StepDadosVeiculoContent(state = state, onAction = { field1, field2 ->
                vm.onEvent(
                    PagarVistoriaVeicularUiEvent.OnVehicleDataChanged(field1, field2)
                )
            })
        }

    /**
     * Ignores its third argument, a no-argument callback; a click sends OnNextScreen and then
     * OnFetchFindVistoria to the view model, in that order.
     */
    @JvmField
    val `lambda-2`: @Composable ((PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState, () -> Unit) -> Unit) =
        { vm, state, _ ->
            StepDadosVeiculoButton(
                state = state,
                onAction = {
                    vm.onEvent(
                        PagarVistoriaVeicularUiEvent.OnNextScreen
                    )
                    vm.onEvent(PagarVistoriaVeicularUiEvent.OnFetchFindVistoria)
                },
            )
        }
}
