/*
 * Renders the license-points screen from the view model's UI state. On first composition it
 * requests the license details. Each time a new response arrives that carries a cpf, it requests
 * the infraction list for that cpf. Depending on the state, it shows either a full-screen loader
 * or a scrolling column with a summary mural, a driver card, and either the infraction cards or an
 * empty placeholder. The license attributes come from the included entry typed "cnh", and the same
 * values build both the driver card and the item handed to the history navigation callback.
 */
package br.gov.sp.detran.consultas.ui.screens.pontos_cnh

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardDriverInformation
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardDriverInformationData
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardInfractionItem
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.EmptyInfracao
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.MuralData
import br.gov.sp.detran.consultas.ui.events.pontos_cnh.PontosCNHUiEvent
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.pontos_cnh.PontosCNHViewModel

/**
 * statusCNH is shown in the driver card exactly as the caller passes it.
 * onNavigateToHistoricoMultas receives a CardDriverInformationData that is built when Histórico is
 * clicked, not one built during composition.
 */
@Composable
fun PontosCNHScreen(
    modifier: Modifier = Modifier,
    viewModel: PontosCNHViewModel = viewModel(),
    statusCNH: String,
    onNavigateToHistoricoMultas: (item: CardDriverInformationData) -> Unit
) {

    // Collection is tied to the lifecycle, so state updates stop arriving while the screen is not
    // started. Every emitted state recomposes this whole function.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // CNH details come from the included entry of type "cnh"
    val data = state.value.response?.included?.find { it.type == "cnh" }?.attributes;

    // The constant key makes this fetch run once each time the screen enters composition, not on
    // every recomposition.
    LaunchedEffect(true) {
        viewModel.onEvent(PontosCNHUiEvent.OnFetchDetalhesPontosCNH)
    }
    // Keyed on the response object, so this reruns whenever a different response arrives. The
    // first run, with a null response, finds no cpf and sends nothing. This makes the infraction
    // fetch depend on the details fetch having completed.
    LaunchedEffect(state.value.response) {
        val cpf = state.value.response?.data?.attributes?.cpf
        if(cpf != null) {
            viewModel.onEvent(PontosCNHUiEvent.OnFetchListaMultas(
                cpf, true
            ))
        }
    }

    // While this flag is true, the loader replaces everything below it, including the header and
    // the infraction section.
    if (state.value.isLoadingScreen) {
        LoadingScreen()
    }else {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "Entenda a situação da sua Carteira Nacional de Habilitação",
                    style = typography.paragraphMedium,
                    textAlign = TextAlign.Center,
                )
            }

            // Without a "cnh" included entry, the mural and the driver card are skipped, but the
            // infraction section below still renders.
            if(data != null) {
                MuralData(
                    Modifier,
                    PreviewDataCarteira(
                        data.totalDePontosAtivosUltimos12Meses,
                        data.dataDeVencimento,
                        data.quantidadeProcessosPassiveisRecurso?.toInt() ?: 0,
                        data?.quantidadeMultasPassiveisIndicacao?.toInt() ?: 0
                    )
                )

                // The driver card needs both the cnh attributes and the top-level data attributes.
                // A missing name or cpf is shown as an empty string.
                if(state.value.response?.data?.attributes != null) {
                    CardDriverInformation(
                        Modifier,
                        CardDriverInformationData(
                            data.numeroRegistro,
                            data.categoria,
                            statusCNH,
                            state.value.response?.data?.attributes?.nome ?: "",
                            state.value.response?.data?.attributes?.cpf ?: "",
                            data.municipio
                        )
                    )
                }
            }

            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Infrações dos últimos 12 meses",
                        style = typography.heading6,
                    )

                    Text(
                        text = "Histórico",
                        modifier = Modifier
                            .clickable {
                                // The state is read when the click happens, so it reflects the
                                // latest response. The click does nothing unless both the cnh
                                // attributes and the driver attributes are present.
                                val driver = state.value.response?.data?.attributes
                                if (data != null && driver != null) {
                                    val item = CardDriverInformationData(
                                        data.numeroRegistro,
                                        data.categoria,
                                        statusCNH,
                                        driver.nome ?: "",
                                        driver.cpf ?: "",
                                        data.municipio
                                    )
                                    onNavigateToHistoricoMultas.invoke(item)
                                }
                            },
                        color = brand600,
                        style = typography.labelXSmall,
                    )
                }

                // This spinner replaces only the list area, so the title and the Histórico link
                // stay visible while infractions load.
                if(state.value.isLoadingMultas) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressWithIconComponent()
                    }
                }else {
                    // The cards appear only when included is non-null and has at least one entry.
                    // A null list and an empty list both fall through to EmptyInfracao.
                    if((state.value.multasResponse?.included != null) && state.value.multasResponse?.included!!.isNotEmpty()) {
                        // Each included entry becomes one card, in list order. The lambda's data
                        // parameter shadows the outer cnh attributes inside this block.
                        state.value.multasResponse?.included!!.forEach { data ->
                            CardInfractionItem(Modifier, data);
                        }

                        Row(
                            Modifier
                                .fillMaxWidth(),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.Top
                        ) {

                            Text(
                                text = "Total de Pontos",
                                style = typography.labelSmall
                            )

                            // The total comes from the details response's meta, not from the cards
                            // above, so it does not have to match the number of cards listed. A
                            // null meta or total is interpolated as the text null.
                            Text(
                                text = "${state.value.response?.meta?.totalDePontosAtivosUltimos12Meses} Pontos",
                                color = error600,
                                style = typography.placeholderMedium
                            )
                        }

                    }else {
                        // This placeholder is also shown when the infraction fetch never ran, for
                        // example because the response had no cpf.
                        EmptyInfracao()
                    }
                }

            }

        }
    }

}
