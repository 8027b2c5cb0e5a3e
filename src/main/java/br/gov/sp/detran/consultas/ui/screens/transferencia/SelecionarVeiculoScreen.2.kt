package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.HorizontalStepper
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToAnaliseRequisito
import br.gov.sp.detran.consultas.ui.theme.brand400
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun EscolherVeiculo(currentStep: Int) {
    // The stepper always has 5 steps; this screen passes 0 as its current step.
    HorizontalStepper(5, currentStep, colorResource(R.color.app_blue), Color.Gray)
}

@Composable
fun ListaVeiculos(controller: NavController?, listVeiculo: List<VeiculoVendedor>) {
    // The selection is kept across recompositions and is not cleared when the search filters it
    // out, so "Continuar" can still proceed with a vehicle that is no longer shown.
    val selectedVeiculo = remember { mutableStateOf<VeiculoVendedor?>(null) }
    // An empty query matches every vehicle, because contains("") is true; a null placa or
    // descricaoMarca is treated as "" and so only matches an empty query.
    val searchText = remember { mutableStateOf("") }

    // Filtra a lista com base no texto da busca
    val filteredVeiculoList = listVeiculo.filter { item ->
        (item.placa ?: "").contains(searchText.value, ignoreCase = true) ||
                (item.descricaoMarca ?: "").contains(searchText.value, ignoreCase = true)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(neutral100)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, end = 16.dp, bottom = 16.dp, top = 0.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            EscolherVeiculo(0)
            // Texto instrução
            Text(
                text = "Qual veículo será vendido?",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                textAlign = TextAlign.Center, style = typography.paragraphMedium,
            )

            // Campo de busca
            OutlinedTextField(
                value = searchText.value,
                onValueChange = { searchText.value = it },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                placeholder = { Text("Digite a placa do veículo") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = "Buscar") },
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    focusedIndicatorColor = brand600,
                    unfocusedIndicatorColor = neutral400,
                    disabledIndicatorColor = Color.Transparent
                )
            )

            // weight(1f) gives the list only the space left over, keeping the button pinned at the
            // bottom however long the list is.
            LazyColumn(
                modifier = Modifier.weight(1f)
            ) {
                // Items are addressed by index into the filtered list, so VeiculoListItem must
                // read the same filtered list it is given here.
                items(filteredVeiculoList.size) { index ->
                    VeiculoListItem(
                        filteredVeiculoList,
                        selectedVeiculo,
                        index
                    )
                }
            }
            // The button is never disabled; tapping it with no selection does nothing, and only
            // its gradient color (brand600 vs brand400) shows whether a vehicle is chosen.
            CustomButton(
                "Continuar",
                null,
                onClick = {
                    val selected = selectedVeiculo.value
                    if (selected != null) {
                        // A null controller makes this a no-op, so the screen can be shown without
                        // navigation.
                        controller?.navigateToAnaliseRequisito(ModoAnalise.ANALISE, selected)
                    }
                },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .clip(
                        RoundedCornerShape(34.dp)
                    ),
                gradientColor = if (selectedVeiculo.value != null)
                    brand600 else brand400,
                textColor = neutral100,
            )
        }
    }
}
