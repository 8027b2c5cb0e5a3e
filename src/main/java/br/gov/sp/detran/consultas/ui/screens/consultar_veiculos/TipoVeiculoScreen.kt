/*
 * Lets the user choose between consulting their own vehicles or other people's vehicles, then
 * leaves navigation to the caller. Each card tap sends a change event to TipoVeiculoViewModel. The
 * screen reads the chosen type back from that view model's uiState, and that value drives both
 * which card is highlighted and whether the Selecionar button is enabled. Navigation happens only
 * when the button is pressed, through the callback that matches the current type.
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
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.TipoVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.VehicleType
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.TipoVeiculoViewModel

/**
 * Navigation arrives as callbacks, and the view model defaults to one obtained from viewModel(),
 * so a caller can pass its own.
 */
@Composable
fun TipoVeiculoScreen(
    modifier: Modifier = Modifier,
    viewModel: TipoVeiculoViewModel = viewModel(),
    onNavigateToEscolhaVeiculo: () -> Unit,
    onNavigateToOutroVeiculo: () -> Unit
) {

    // Collection is lifecycle-aware, so it pauses while the screen is not at least started, and
    // each read of uiState below recomposes when the state changes.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // SpaceBetween keeps the question and cards at the top and pushes the button to the bottom of
    // the full-height column.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "Qual tipo de veículo deseja consultar?",
                style = typography.paragraphMedium
            )

            // A card is active only when the stored type equals its own value, so at most one of
            // the two cards is highlighted at a time.
            ButtonCardVehicleType(
                title = "Meus veículos",
                iconRes = R.drawable.ic_car_1,
                isActive = uiState.vehicleType == VehicleType.MyVehicles,
                onPress = {
                    viewModel.onEvent(TipoVeiculoUiEvent.onChangeVehicleType(VehicleType.MyVehicles))
                }
            )

            ButtonCardVehicleType(
                title = "Veículos de outras pessoas",
                iconRes = R.drawable.ic_group,
                isActive = uiState.vehicleType == VehicleType.OtherVehicles,
                onPress = {
                    viewModel.onEvent(TipoVeiculoUiEvent.onChangeVehicleType(VehicleType.OtherVehicles))
                }
            )
        }
        // While no type is chosen the button is disabled, and a click with a null type matches
        // neither branch, so nothing navigates.
        Button(
            text = "Selecionar",
            backgroundColor = brand600,
            borderColor = Color.Transparent,
            contentColor = neutral100,
            isDisabled = uiState.vehicleType == null,
            onClick = {
                if(uiState.vehicleType == VehicleType.MyVehicles) {
                    onNavigateToEscolhaVeiculo()
                }
                if(uiState.vehicleType == VehicleType.OtherVehicles) {
                    onNavigateToOutroVeiculo()
                }
            }
        )
    }
}

/**
 * The preview passes only empty navigation callbacks and relies on the default viewModel().
 */
@Preview(showBackground = true)
@Composable
private fun TipoVeiculoScreenPreview() {
    TipoVeiculoScreen(
        onNavigateToEscolhaVeiculo = {},
        onNavigateToOutroVeiculo = {}
    )
}
