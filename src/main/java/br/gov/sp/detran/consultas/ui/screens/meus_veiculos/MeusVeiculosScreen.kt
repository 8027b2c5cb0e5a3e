/*
 * Shows a fixed list of four vehicles as selectable cards above a "Continuar" button. Tapping a
 * card stores that vehicle in remembered state, and a card is highlighted when its placa matches
 * the stored one. The button stays disabled until a vehicle is selected, then calls
 * onNavigateToDadosVeiculo without passing the choice.
 */
package br.gov.sp.detran.consultas.ui.screens.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.meus_veiculos.CardVehicleItem
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100

@Composable
fun MeusVeiculosScreen(
    modifier: Modifier = Modifier,
    onNavigateToDadosVeiculo: () -> Unit
){
    // Not remembered, so the list is rebuilt on each recomposition; the selection still holds
    // because cards are matched by placa, not by instance.
    val vehicles = arrayListOf(
        Veiculo("BXG3U71","VOLKS/GOL GTI 1.0"),
        Veiculo("BXG3U72","VOLKS/GOL GTI 1.0"),
        Veiculo("BXG3U73","VOLKS/GOL GTI 1.0"),
        Veiculo("BXG3U74","VOLKS/GOL GTI 1.0")
    )

    // Starts null, so nothing is highlighted at first; tapping another card replaces the
    // selection, and tapping the selected card keeps it.
    var selectedVehicle by remember { mutableStateOf<Veiculo?>(null) }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        // weight(1f) gives the list the height the button leaves free, which keeps the button at
        // the bottom.
        LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // Placa is the item key, so placas must be unique; BXG3U71 to BXG3U74 give four
            // distinct keys.
            items(count = vehicles.size,
                key = { index: Int -> vehicles[index].placa }
            ){index: Int->
                CardVehicleItem(
                    placa = vehicles[index].placa,
                    modelo = vehicles[index].modelo,
                    isActived = vehicles[index].placa == selectedVehicle?.placa,
                    onPress = { selectedVehicle = vehicles[index] },
                )
            }
        }
        Button(
            text = "Continuar",
            backgroundColor = brand600,
            contentColor = Color.White,
            isDisabled = selectedVehicle == null,
            onClick = onNavigateToDadosVeiculo
        )
    }
}
