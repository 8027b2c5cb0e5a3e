/*
 * Shows the other-processes button with the current state and sends OnNextScreen to the view model
 * when it is pressed. navigateToHome is received but never called here.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

@Composable
fun StepOutrosProcessosLambda2(vm: PagarVistoriaVeicularViewModel, state: PagarVistoriaVeicularUiState, navigateToHome: () -> Unit) {
    StepOutrosProcessosButton(state, onAction = {
        vm.onEvent(PagarVistoriaVeicularUiEvent.OnNextScreen)
    })
}
