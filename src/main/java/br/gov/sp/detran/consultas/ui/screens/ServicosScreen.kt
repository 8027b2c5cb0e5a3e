/*
 * Draws a services screen: a horizontal row of category cards, and below it a panel for the
 * selected category. The categories are rebuilt on each composition as triples of title, drawable
 * and ServiceAction. Only the vehicle category holds ServiceItems, and those are wired to
 * navigation callbacks supplied by the caller. A tap stores the card's index in remembered state.
 * A LaunchedEffect then copies that entry's action into a second state, which the lower panel
 * switches on.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.ListaServicoVeiculo
import br.gov.sp.detran.consultas.ui.componets.ServiceCardComponent
import br.gov.sp.detran.consultas.ui.model.ServiceItem
import br.gov.sp.detran.consultas.ui.theme.Neutral200
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun ServicosScreen(
    modifier: Modifier = Modifier,
    onNavigateToLicenciamento: () -> Unit,
    onNavigateToTransferencia: () -> Unit,
    onNavigateToConsulta: () -> Unit,
    onNavigateToReconv: () -> Unit,
    onNavigateToConsultaPeca: () -> Unit,
    onNavigateToBaixarCRLVe: () -> Unit,
    onNavigateToPagarVistoria: () -> Unit
) {
    // List order defines the indices used for selection, so index 0 is "Veículos" and indices 1 to
    // 3 all map to ServiceAction.EmBreve.
    val services = listOf(
        Triple("Veículos", R.drawable.icon_vehicle, ServiceAction.ListaVeiculos(
            listOf(
                ServiceItem("Licenciar Veículo", "Deixe o licenciamento em dia e baixe o documento digital", onNavigateToLicenciamento),
                ServiceItem("Transferir Veículo", "Faça a transferência do veículo de forma rápida", onNavigateToTransferencia),
                ServiceItem("Consultar Veículo", "Verifique informações e pendências do seu veículo.", onNavigateToConsulta),
                ServiceItem("Pesquisar Peças de Veículos", "Consulte origem de peças de veículos desmontados.", onNavigateToConsultaPeca),
                ServiceItem("Pagar Vistoria Veicular", "Pague a vistoria do veículo por Pix e consulte seus pagamentos.", onNavigateToPagarVistoria),
                ServiceItem("Baixar CRLV-e", "Serviço destinado a realizar o download do documento CRLV-e.", onNavigateToBaixarCRLVe)
            )
        )),
        Triple("Habilitação", R.drawable.icon_cnh, ServiceAction.EmBreve),
        Triple("Infrações", R.drawable.icons_alert_vehicle, ServiceAction.EmBreve),
        Triple("Consultas", R.drawable.icon_vehicle, ServiceAction.EmBreve)
    )

    // Index into services, starting at 0 so the vehicle category is selected on first display.
    var selectedService by remember { mutableStateOf(0) }

    // Seeded from services so the first frame already shows the vehicle list. Because remember
    // keeps this value across recompositions, later changes arrive only through the effect below.
    var currentServiceAction by remember { mutableStateOf(services[selectedService].third) }

    // Keeps the displayed action in sync with the selected card
    LaunchedEffect(selectedService) {
        // Also runs on first composition, where it reassigns the same action. After a tap on index
        // 2, for example, it sets the EmBreve action taken from the freshly built list.
        currentServiceAction = services[selectedService].third
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral200)
            .padding(vertical = 16.dp),
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Destructuring takes only the title and drawable; the action in the third component
            // is read through selectedService instead.
            itemsIndexed(services) { index, service ->
                val (title, icon) = service
                // Highlight and text colour come straight from selectedService, so they change in
                // the same recomposition as the tap. The panel below follows currentServiceAction,
                // which is set in the effect.
                ServiceCardComponent(
                    title = title,
                    imageResource = icon,
                    onClick = { selectedService = index },
                    isSelected = selectedService == index,
                    textColor = if (selectedService == index) Neutral800 else Neutral500
                )
            }
        }

        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            Spacer(modifier = Modifier.height(8.dp))

            // Binding the subject to a val lets the ListaVeiculos branch smart-cast and read its
            // items.
            when (val action = currentServiceAction) {
                is ServiceAction.ListaVeiculos -> {
                    ListaServicoVeiculo(items = action.items)
                }
                is ServiceAction.EmBreve -> {
                    Text(
                        text = "Em breve, este serviço estará disponível.",
                        style = typography.captionLarge
                    )
                }
                else -> {
                    // Shown for any ServiceAction value other than the two handled above.
                    Text(
                        text = "Selecione um serviço para continuar",
                        style = typography.captionLarge
                    )
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ServicosScreenPreview() {
    // Each navigation callback is a no-op lambda and the modifier keeps its default, so the
    // preview renders the initial vehicle list without navigating anywhere.
    ServicosScreen(
        onNavigateToLicenciamento = { },
        onNavigateToTransferencia = { },
        onNavigateToConsulta = { },
        onNavigateToReconv = { },
        onNavigateToConsultaPeca = { },
        onNavigateToBaixarCRLVe = { },
        onNavigateToPagarVistoria = { }
    )
}
