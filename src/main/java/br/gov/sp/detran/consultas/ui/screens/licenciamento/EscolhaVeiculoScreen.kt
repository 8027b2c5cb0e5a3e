/*
 * Shows the list of vehicles that the EscolhaVeiculoViewModel loads and lets the user pick one
 * before going on to the licensing data. On first composition it sends a fetch event, then renders
 * from the view model's uiState. A null vehicle list means nothing has loaded yet, and an empty
 * list redirects to the no-vehicles route. Tapping a card sends a selection event, which updates
 * state.vehicle. The button then passes that vehicle's plate and renavam code to the navigation
 * callback.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DirectionsCar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardVehicleItem
import br.gov.sp.detran.consultas.ui.events.licenciamento.EscolhaVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.EscolhaVeiculoViewModel

@Composable
fun EscolhaVeiculoScreen(
    modifier: Modifier = Modifier,
    viewModel: EscolhaVeiculoViewModel = viewModel(),
    onNavigateToDadosLicenciamento: (placaVeiculo: String,
                                     codigoRenavamVeiculo: String) -> Unit,
    onNavigateToSemVeiculos: () -> Unit,
) {

    // Collection stops when the lifecycle drops below started, and every new state value
    // recomposes the screen.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    // The constant key runs the fetch once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(true) {
        viewModel.onEvent(EscolhaVeiculoUiEvent.OnFetchVehicles)
    }

    // This is keyed on the list, so it runs again whenever a new list arrives. It ignores null,
    // which means not yet loaded, and navigates away only on an empty list.
    LaunchedEffect(state.vehicles) {
        state.vehicles?.let { vehicles ->
            if(vehicles.isEmpty()) { onNavigateToSemVeiculos() }
        }
    }

    // While loading, the loading screen replaces the whole column, including the button.
    if(state.isLoadingScreen) { LoadingScreen() }
    else {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The weight of 1 lets the list fill the remaining height, which keeps the button
            // pinned below it.
            LazyColumn(
                modifier = Modifier.fillMaxWidth().weight(1F).padding(bottom = 16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                item {
                    TextHeader(
                        icon = Icons.Default.DirectionsCar,
                        text = "Selecione o veículo",
                        color = brand600
                    )
                }

                // Items are keyed by renavam code, so codes must be unique within the list,
                // because LazyColumn throws on duplicate keys. A null list shows only the header.
                state.vehicles?.let { vehicles ->
                    items(
                        vehicles.size,
                        key = { index -> vehicles[index].codigoRenavamVeiculo },
                        contentType = { null }
                    ) { index ->
                        val veiculo = vehicles[index]
                        // A card is highlighted when its renavam code matches the selected
                        // vehicle's code.
                        CardVehicleItem(
                            vehicle = veiculo,
                            isActived = veiculo.codigoRenavamVeiculo == state.vehicle?.codigoRenavamVeiculo,
                            onPress = {
                                viewModel.onEvent(EscolhaVeiculoUiEvent.OnChangeVehicleSelected(veiculo))
                            }
                        )
                    }
                }
            }

            // The button stays disabled until a vehicle is selected, and the let skips navigation
            // if none is.
            Button(
                text = "Selecionar",
                onClick = {
                    state.vehicle?.let { veiculo ->
                        onNavigateToDadosLicenciamento(
                            veiculo.placaVeiculo,
                            veiculo.codigoRenavamVeiculo
                        )
                    }
                },
                backgroundColor = brand600,
                contentColor = Color.White,
                isDisabled = state.vehicle == null
            )
        }
    }
}
