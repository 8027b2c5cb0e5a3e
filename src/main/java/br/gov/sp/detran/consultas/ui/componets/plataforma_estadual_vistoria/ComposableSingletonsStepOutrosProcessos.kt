/*
 * Keeps two composable lambdas for the other-processes step as single stored instances. Each
 * forwards its arguments unchanged to StepOutrosProcessosLambda1 or StepOutrosProcessosLambda2.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

// Shared composable lambdas of the other-processes step.
internal object ComposableSingletonsStepOutrosProcessos {
    val lambda_1: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit =
        { vm, state -> StepOutrosProcessosLambda1(vm, state) }

    /**
     * navigateToHome is passed along even though the target never calls it. Its button only sends
     * OnNextScreen.
     */
    val lambda_2: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState, () -> Unit) -> Unit =
        { vm, state, navigateToHome -> StepOutrosProcessosLambda2(vm, state, navigateToHome) }
}
