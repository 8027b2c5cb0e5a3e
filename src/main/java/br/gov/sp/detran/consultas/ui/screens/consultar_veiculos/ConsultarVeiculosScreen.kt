/*
 * Shows a Compose screen where the user picks one of two vehicle query types and then confirms it
 * to navigate. Card taps send onChangeQueryType events to the view model, which owns the
 * selection; the screen only reads queryType back from the collected uiState. That value both
 * highlights the matching card and decides which navigation callback the confirm button calls, so
 * the selection has no effect until the model emits it.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.ButtonCardVehicleType
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.ConsultarVeiculosUiEvent
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.QueryType
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.ConsultarVeiculosViewModel

/**
 * Navigation is left to the caller through the two lambdas; the model defaults to the one
 * viewModel() returns for the current owner.
 */
@Composable
fun ConsultarVeiculosScreen(
    modifier: Modifier = Modifier,
    model: ConsultarVeiculosViewModel = viewModel(),
    onNavigateToIniciarServico: () -> Unit,
    onNavigateToReimprimirCertidao: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new uiState recomposes the
    // screen.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // SpaceBetween keeps the text and cards at the top and the confirm button at the bottom.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
    ) {
        // TEXT
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = "Confira a situação de veículos registrados em São Paulo",
                style = typography.paragraphMedium,
            )

            // The card highlight follows the model's state, not the tap itself, so it changes only
            // after the model emits the new queryType.
            ButtonCardVehicleType(
                title = "Iniciar serviço",
                iconRes = R.drawable.ic_car_search,
                isActive = uiState.queryType == QueryType.InitialService,
                onPress = { model.onEvent(ConsultarVeiculosUiEvent.onChangeQueryType(QueryType.InitialService)) }
            )

            ButtonCardVehicleType(
                title = "Reimprimir certidão",
                iconRes = R.drawable.ic_document,
                isActive = uiState.queryType == QueryType.ReprintCertificate,
                onPress = { model.onEvent(ConsultarVeiculosUiEvent.onChangeQueryType(QueryType.ReprintCertificate)) }
            )
        }

        // BUTTON
        Button(
            text = "Selecionar",
            onClick = {
                if (uiState.queryType == QueryType.InitialService) {
                    // The click reads queryType at the moment of the tap; because it holds one
                    // value, at most one of these two calls runs.
                    onNavigateToIniciarServico()
                }

                if (uiState.queryType == QueryType.ReprintCertificate) {
                    // When queryType is null, neither branch runs, and that same case sets
                    // isDisabled below.
                    onNavigateToReimprimirCertidao()
                }
            },
            backgroundColor = brand600,
            borderColor = Color.Transparent,
            contentColor = neutral100,
            isDisabled = uiState.queryType == null,
        )
    }
}

/**
 * The preview passes no-op callbacks, so pressing the confirm button in it navigates nowhere.
 */
@Preview(showBackground = true)
@Composable
private fun ConsultarVeiculosScreenPreview() {
    ConsultarVeiculosScreen(
        onNavigateToIniciarServico = {},
        onNavigateToReimprimirCertidao = {},
    )
}
