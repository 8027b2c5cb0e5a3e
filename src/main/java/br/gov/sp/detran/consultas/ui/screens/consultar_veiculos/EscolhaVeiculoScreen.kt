/*
 * Shows the user's vehicles as a searchable list and lets them pick one before moving on to its
 * details. On first composition it asks the view model to fetch vehicles, then copies each fetched
 * list into a local filtered list that the plate field narrows through handleChangePlate. The
 * selected vehicle lives in the view model's state, which highlights the matching card and enables
 * the button. A state flagging an empty vehicle list redirects to the no-vehicles route, and while
 * the loading flag is set LoadingScreen shows the error with a back action.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Search
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardVehicle
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.EscolhaVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.EscolhaVeiculoUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.EscolhaVeiculoViewModel

@Composable
fun EscolhaVeiculoScreen(
	modifier: Modifier = Modifier,
	viewModel: EscolhaVeiculoViewModel = viewModel(),
	onNavigateToDadosVeiculo: (placa: String, renavam: String?) -> Unit,
	onNavigateToSemVeiculos: () -> Unit,
	onNavigateToBack: () -> Unit
) {
	// Collected with lifecycle awareness, so state updates are only gathered while the screen is
	// at least started.
	val state = viewModel.uiState.collectAsStateWithLifecycle()

	// The typed plate is kept in this composable, not in the view model, and stays null until the
	// user first types.
	var placaState = remember { mutableStateOf<String?>(null) }

	// Nullable because filtering a null vehicles list in handleChangePlate yields null, which
	// hides every card below.
	var filteredVehicles = remember { mutableStateOf<List<Veiculo>?>(emptyList()) }

	// Keyed on a constant, so the fetch runs once when the screen enters composition rather than
	// on every recomposition.
	LaunchedEffect (true) {
		viewModel.onEvent(EscolhaVeiculoUiEvent.onFetchVehicles)
	}

	// Re-runs whenever the flag changes, so navigation fires as soon as the state reports an empty
	// list.
	LaunchedEffect (state.value.emptyVehicleList) {
		if (state.value.emptyVehicleList) {
			onNavigateToSemVeiculos()
		}
	}

	// Every new vehicles list replaces the filtered copy with the full list, regardless of the
	// text still in the plate field.
	LaunchedEffect(state.value.vehicles) {
		filteredVehicles.value = state.value.vehicles
	}

	if (state.value.isLoadingScreen) {
		LoadingScreen(
			error = state.value.exceptionError,
			onNavigate = onNavigateToBack
		)
	} else {
		Column(
			modifier = modifier
				.fillMaxSize()
				.background(neutral100)
				.padding(16.dp),
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.Start
		) {
			// The weight makes the list take all height left over, keeping the button pinned below
			// it.
			LazyColumn(
				modifier = Modifier
					.fillMaxWidth()
					.weight(1f)
					.padding(bottom = 16.dp),
				verticalArrangement = Arrangement.spacedBy(16.dp),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				item {
					Column(
						verticalArrangement = Arrangement.spacedBy(16.dp),
						horizontalAlignment = Alignment.CenterHorizontally
					) {
						Text(
							text = "Selecione o veículo que deseja consultar",
							style = typography.paragraphMedium,
							textAlign = TextAlign.Center
						)
						TextField(
							modifier = Modifier.fillMaxWidth(),
							value = placaState.value,
							label = "Placa do veículo",
							placeholder = "XXX0X00",
							icon = Icons.Outlined.Search,
							onValueChange = {
								handleChangePlate(
									placaState = placaState,
									state = state,
									filteredVehicles = filteredVehicles,
									value = it
								)
							}
						)
					}
				}

				if (filteredVehicles.value != null) {
					// Keying by id keeps each card's identity stable as filtering adds and removes
					// entries.
					items(filteredVehicles.value!!, key = {
						it.id
					}) {
						// A card is highlighted only when its id equals the selected vehicle's id.
						CardVehicle(
							plate = it.attributes.placa,
							model = it.attributes.marcaModelo.descricao,
							isActive = state.value.vehicle?.id == it.id,
							onPress = {
								viewModel.onEvent(EscolhaVeiculoUiEvent.onChangeVehicleSelected(it))
							}
						)
					}
				}
			}
			// Disabled until a vehicle is selected; the click handler checks the selection again
			// before navigating.
			Button(
				text = "Selecionar",
				backgroundColor = brand600,
				borderColor = brand600,
				contentColor = Color.White,
				isDisabled = state.value.vehicle == null,
				onClick = {
					if (state.value.vehicle != null) {
						// Passes the selected vehicle's plate and renavam, both asserted non-null.
						onNavigateToDadosVeiculo(
							state.value.vehicle?.attributes?.placa!!,
							state.value.vehicle?.attributes?.renavam!!
						)
					}
				}
			)
		}
	}
}

// Stores the typed plate in upper case and keeps only the vehicles whose plate contains it
private fun handleChangePlate(
	placaState: MutableState<String?>,
	state: State<EscolhaVeiculoUiState>,
	filteredVehicles: MutableState<List<Veiculo>?>,
	value: String
) {
	placaState.value = value.uppercase()
	// The match ignores case, so upper-casing does not narrow results: typing "bc1" is stored as
	// "BC1" and keeps "ABC1234". An empty field matches every vehicle.
	filteredVehicles.value = state.value.vehicles?.filter {
		it.attributes.placa.contains(placaState.value.toString(), ignoreCase = true)
	}
}
