/*
 * Shows a scrolling list of fine cards for the vehicle given by placa and renavam. On first
 * composition it sends one fetch event to the view model, then redraws from the view model's
 * uiState: a loading screen while isLoadingScreen is true, otherwise one CardFineItem per entry of
 * multasRenainf.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardFineItem
import br.gov.sp.detran.consultas.ui.events.licenciamento.DetalhesMultasRenainfUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.DetalhesMultasRenainfViewModel

@Composable
fun DetalhesMultasRenainfScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    model: DetalhesMultasRenainfViewModel = viewModel()
) {
    // Collection pauses while the lifecycle is below STARTED, so the screen reads the latest state
    // only while visible.
    val state = model.uiState.collectAsStateWithLifecycle()

    // The constant key runs the fetch once per entry into composition, not on recomposition, and
    // later changes to placa or renavam do not fetch again.
    LaunchedEffect(true) {
        model.onEvent(DetalhesMultasRenainfUiEvent.OnFetchDebitsRenainf(placa, renavam))
    }

    if (state.value.isLoadingScreen) {
        LoadingScreen()
    } else {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // An empty list leaves the column blank, with no separate empty-state message.
            state.value.multasRenainf.forEach { fines ->
                CardFineItem(
                    title = fines.autoInfracao ?: "",
                    date = Utils.formatDate(fines.dataInfracao ?: "0000-00-00"),
                    orgaoAutuador = fines.nomeOrgao ?: "",
                    amount = "0.0",
                    isRenavam = true
                )
            }
        }
    }
}
