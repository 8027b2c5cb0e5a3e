/*
 * Shows the vehicles from a pending-debts response, lets the user narrow them by plate and pick
 * one. Three remembered states drive the screen: the typed plate, the visible list and the chosen
 * vehicle. Typing rebuilds the visible list from the full response. Tapping a card records the
 * choice, which enables the bottom button; the button passes the chosen plate and renavam to the
 * navigation callback.
 */
package br.gov.sp.detran.consultas.ui.screens.debitos_pendentes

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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.componets.debitos_pendentes.CardVehicleItem
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesIncluded
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesResponse
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun VeiculosComDebitosScreen(
    modifier: Modifier = Modifier,
    debitosPendentesResponse: DebitosPendentesResponse,
    onNavigateToDadosVeiculo: (String, String) -> Unit,
) {
    var placa by remember { mutableStateOf<String?>(null) }
    // Starts empty and is filled by the effect below after the first composition, so the first
    // frame shows only the header item.
    var vehicles by remember { mutableStateOf(listOf<DebitosPendentesIncluded>()) }
    // Filtering does not clear this selection, so a chosen vehicle stays selected and the button
    // stays enabled even when its card is filtered out.
    var vehicle by remember { mutableStateOf<DebitosPendentesIncluded?>(null) }

    // Show every vehicle until a plate filter is typed
    LaunchedEffect(true) {
        // The constant key means this runs once per entry into composition, not on every
        // recomposition.
        vehicles = debitosPendentesResponse.included
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The weight makes the list take all height left over by the button, which keeps the
        // button pinned at the bottom.
        LazyColumn(
            modifier = Modifier.fillMaxWidth().weight(1F),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            item {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(
                        text = "Selecione o veículo que deseja consultar",
                        textAlign = TextAlign.Center,
                        style = typography.paragraphMedium
                    )
                    TextField(
                        modifier = Modifier.fillMaxWidth(),
                        label = "Placa do veículo",
                        placeholder = "XXX0X00",
                        icon = Icons.Outlined.Search,
                        value = placa,
                        onValueChange = {
                            placa = it.uppercase()
                            vehicles = debitosPendentesResponse.included.filter { included
                                -> included.attributes.placa.contains(placa.toString(), true)
                            }
                        }
                    )
                }
            }

            vehicles?.let { list ->
                items(list, key = { it.id }) { item ->
                    CardVehicleItem(vehicle = item, onPress = {
                        vehicle = item
                    })
                }
            }
        }


        // The button stays disabled until a card has been tapped.
        Button(
            text = "Selecionar",
            backgroundColor = brand600,
            borderColor = brand600,
            contentColor = Color.White,
            isDisabled = vehicle == null,
            onClick = {
                vehicle?.let {
                    // The plate is passed first and the renavam second, in the order the
                    // callback's two String parameters expect.
                    onNavigateToDadosVeiculo(it.attributes.placa, it.attributes.renavam)
                }
            }
        )
    }
}
