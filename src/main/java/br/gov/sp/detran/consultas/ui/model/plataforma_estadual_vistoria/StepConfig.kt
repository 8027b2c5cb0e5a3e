/*
 * Describes one step of a Compose flow: text, a StepContentType tag, and two composable slots
 * sharing one view model and state.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

/**
 * Only the action slot is handed onNextStep; content gets just the view model and state.
 */
data class StepConfig(
    val headerTitle: String,
    val title: String?,
    val contentType: StepContentType,
    val stepView: Int? = null,
    val content: @Composable (
        viewModel: PagarVistoriaVeicularViewModel,
        uiState: PagarVistoriaVeicularUiState,
    ) -> Unit,
    val action: @Composable (
        viewModel: PagarVistoriaVeicularViewModel,
        uiState: PagarVistoriaVeicularUiState,
        onNextStep: () -> Unit,
    ) -> Unit
)
