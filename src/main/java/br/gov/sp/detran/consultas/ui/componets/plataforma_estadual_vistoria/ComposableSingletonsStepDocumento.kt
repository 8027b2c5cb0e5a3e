/*
 * Each lambda is stored once in this object, so every reader gets the same instance. The three
 * without parameters call backtick-named composables. The two typed with the view model and state
 * forward to StepDocumentoLambda4 and StepDocumentoLambda5.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

// Shared composable lambdas of the document step.
internal object ComposableSingletonsStepDocumento {
    val lambda_1: @Composable () -> Unit = { `ComposableSingletonsStepDocumentoKt-1`() }

    val lambda_2: @Composable () -> Unit = { `ComposableSingletonsStepDocumentoKt-2`() }

    val lambda_3: @Composable () -> Unit = { `ComposableSingletonsStepDocumentoKt-3`() }

    /**
     * Both arguments are forwarded, but StepDocumentoLambda4 passes only the state on to
     * StepDocumentoContent.
     */
    val lambda_4: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit =
        { viewModel, state -> StepDocumentoLambda4(viewModel, state) }

    /**
     * navigateToHome is handed through unchanged. The target ignores the view model and state and
     * only wires the callback to the button.
     */
    val lambda_5: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState, () -> Unit) -> Unit =
        { viewModel, state, navigateToHome -> StepDocumentoLambda5(viewModel, state, navigateToHome) }
}
