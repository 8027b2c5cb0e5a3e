package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

/**
 * Composable singletons do StepTipoProcesso.
 *
 * Os lambdas ficam guardados em instancias unicas e sao reutilizados entre recomposicoes.
 */
object ComposableSingletonsStepTipoProcessoKt {
  /**
   * Conteudo do passo de tipo de processo.
   */
  internal val lambda_1: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState) -> Unit =
    { vm: PagarVistoriaVeicularViewModel, state: PagarVistoriaVeicularUiState ->
      StepTipoProcessoLambda1(vm, state)
    }

  /**
   * Botao do passo; ao clicar envia OnNextScreen ao view model.
   */
  internal val lambda_2: @Composable (PagarVistoriaVeicularViewModel, PagarVistoriaVeicularUiState, () -> Unit) -> Unit =
    { vm: PagarVistoriaVeicularViewModel, state: PagarVistoriaVeicularUiState, _: () -> Unit ->
      StepTipoProcessoButton(state, { vm.onEvent(PagarVistoriaVeicularUiEvent.OnNextScreen) })
    }
}
