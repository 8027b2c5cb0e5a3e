/*
 * Lists the user's vehicles so one can be picked for its CRLV-e, behind a reliability check done
 * first. On entry the screen asks the view model for `confiabilidade`. When it arrives, true opens
 * the gov-level bottom sheet and false starts the vehicle fetch. An empty vehicle list sends the
 * user to the no-vehicles route, and tapping a card passes the plate and renavam to the CRLV-e
 * route. `isLoadingScreen` chooses between the loading screen and the list, while the sheet is
 * laid over both.
 */
package br.gov.sp.detran.consultas.ui.screens.baixar_crlve

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.ModalBottomSheetGovLevelDefault
import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardVehicleItem
import br.gov.sp.detran.consultas.ui.events.baixar_crlve.BaixarCRLVeUiEvent
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.baixar_crlve.BaixarCRLVeViewModel

@Composable
fun BaixarCRLVeScreen(
    viewModel: BaixarCRLVeViewModel = viewModel(),
    onNavigateToCRLVe: (String, String) -> Unit,
    onNavigateToHome: () -> Unit,
    onNavigateToSemVeiculos: () -> Unit
){
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // The constant key runs this once when the screen enters composition, not again on
    // recomposition.
    LaunchedEffect(true) { viewModel.onEvent(BaixarCRLVeUiEvent.OnFetchConfiabilidade) }
    // Sheet visibility lives only in this composition, not in the view model's state.
    val modalLevelGovShow = remember { mutableStateOf(false) }
    // Reruns whenever `confiabilidade` changes; null means the check has not answered yet, so
    // nothing happens until it does.
    LaunchedEffect(uiState.confiabilidade) {
        if(uiState.confiabilidade != null) {
            uiState.confiabilidade?.let { mostrarModalNivel ->
                if(mostrarModalNivel) modalLevelGovShow.value = true
                else viewModel.onEvent(BaixarCRLVeUiEvent.OnFetchVehicles)
            }
        }
    }

    // Null (not loaded) and empty differ: only an empty list, loaded after a false check,
    // navigates away.
    LaunchedEffect(uiState.vehicles) {
        uiState.vehicles?.let {
            if(it.isEmpty()) onNavigateToSemVeiculos()
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(neutral100).padding(16.dp)
    ){
        if(uiState.isLoadingScreen){
            // An error of the fetches shows over the loading screen, with the way back home.
            LoadingScreen(error = uiState.exceptionError, onNavigate = onNavigateToHome)
        }
        else{
            Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // The same count fills both sides, so 3 vehicles show as "3/3".
                    uiState.totalVehicles?.let { totalVeiculos ->
                        Text(text = "Meus veículos $totalVeiculos/$totalVeiculos", style = typography.labelMedium)
                    }
                    Text(text = "Selecione o veículo que deseja consultar.", style = typography.paragraphMedium)
                }
                // `weight(1f)` gives the list the height left under the header, so it scrolls
                // within that space.
                LazyColumn(modifier = Modifier.fillMaxWidth().weight(1f).padding(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    uiState.vehicles?.let { listaVeiculos ->
                        items(listaVeiculos.size, key = { listaVeiculos[it].codigoRenavamVeiculo }){
                            val veiculo = listaVeiculos[it]
                            CardVehicleItem(vehicle = veiculo, onPress = {
                                onNavigateToCRLVe(veiculo.placaVeiculo, veiculo.codigoRenavamVeiculo)
                            })
                        }
                    }
                }
            }
        }
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            // Closing the sheet leaves for home, so on that path the vehicles are never fetched.
            ModalBottomSheetGovLevelDefault(show = modalLevelGovShow.value, onDismiss = {
                modalLevelGovShow.value = false
                onNavigateToHome()
            })
        }
    }
}
