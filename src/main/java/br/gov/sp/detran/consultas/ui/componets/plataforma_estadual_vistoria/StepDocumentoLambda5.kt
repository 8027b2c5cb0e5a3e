/*
 * Shows the document step's button and routes its press to navigateToHome. The view model and
 * state go unused, so pressing it sends no event to the view model.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.runtime.Composable

import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

@Composable
fun StepDocumentoLambda5(viewModel: PagarVistoriaVeicularViewModel, state: PagarVistoriaVeicularUiState, navigateToHome: () -> Unit) {
    StepDocumentoButton { navigateToHome() }
}
