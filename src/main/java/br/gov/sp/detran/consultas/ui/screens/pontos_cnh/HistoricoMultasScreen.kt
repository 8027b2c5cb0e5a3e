/*
 * Shows the driver card and, under a heading, a loading indicator, one card per fine or the empty
 * placeholder, depending on PontosCNHViewModel's state. The fetch is an OnFetchListaMultas event
 * sent when the screen enters the composition and again whenever driverInformation.cpf changes.
 * The screen itself only reads isLoadingMultas and multasResponse from the state.
 */
package br.gov.sp.detran.consultas.ui.screens.pontos_cnh

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardDriverInformation
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardDriverInformationData
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardInfractionItem
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.EmptyInfracao
import br.gov.sp.detran.consultas.ui.events.pontos_cnh.PontosCNHUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.pontos_cnh.PontosCNHViewModel

/**
 * "Histórico de multas": the driver's card and every fine on record (not only the last 12
 * months), fetched with the driver's CPF.
 */
@Composable
fun HistoricoMultasScreen(
    modifier: Modifier = Modifier,
    viewModel: PontosCNHViewModel = viewModel(),
    driverInformation: CardDriverInformationData
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes when it returns.
    val state = viewModel.uiState.collectAsStateWithLifecycle()

    // Keyed on the CPF, so a different CPF sends a new request, while recompositions with the same
    // CPF do not.
    LaunchedEffect(driverInformation.cpf) {
        viewModel.onEvent(PontosCNHUiEvent.OnFetchListaMultas(driverInformation.cpf, false))
    }

    // Here padding comes before verticalScroll, so the 16 dp stays fixed around the scrolling area
    // rather than scrolling with it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.Start
    ) {
        CardDriverInformation(Modifier, driverInformation)

        Text(text = "Histórico de infrações", style = typography.heading6)

        // While loading, the list is hidden entirely, even if an earlier response is still in the
        // state.
        if (state.value.isLoadingMultas) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressWithIconComponent()
            }
        } else {
            // A missing response and an empty included list both fall through to EmptyInfracao.
            val multas = state.value.multasResponse?.included
            if (!multas.isNullOrEmpty()) {
                // The cards are plain items in a scrolling Column, so every fine is composed at
                // once rather than lazily.
                multas.forEach { data -> CardInfractionItem(Modifier, data) }
            } else {
                EmptyInfracao()
            }
        }
    }
}
