/*
 * Provides two shared composable lambdas for the payment-status step. lambda_1 draws
 * StepPagamentoStatusContent from the state alone and does not use the view model. lambda_2 draws
 * StepPagamentoStatusButton with three callbacks, and each one sends a single event to the view
 * model.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

internal object ComposableSingletonsStepPagamentoStatusKt {
  @JvmField
  val lambda_1: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit =
      {
      _: PagarVistoriaVeicularViewModel,
      it: PagarVistoriaVeicularUiState,
      ->
    StepPagamentoStatusContent(it)
  }


  @JvmField
  val lambda_2: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState,
      Function0<Unit>) -> Unit = {
      viewmodel: PagarVistoriaVeicularViewModel,
      it: PagarVistoriaVeicularUiState,
      _: Function0<Unit>,
      ->
    StepPagamentoStatusButton(it,
        {
      viewmodel.onEvent(PagarVistoriaVeicularUiEvent.OnNavigateStepScreen(it))
    },
        {
      viewmodel.onEvent(PagarVistoriaVeicularUiEvent.OnFetchGenerateDocument(it))
    },
        {
      // Unlike the two callbacks before it, this event carries no payload, so it acts the same
      // whatever the state is.
      viewmodel.onEvent(PagarVistoriaVeicularUiEvent.OnResetPix)
    })
  }

}
