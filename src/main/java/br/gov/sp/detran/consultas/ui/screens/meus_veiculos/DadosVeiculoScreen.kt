/*
 * Builds a scrolling vehicle-details screen in Jetpack Compose: an intro line followed by
 * description, licensing, debts and restrictions cards stacked with 24 dp gaps. No vehicle is
 * passed in; the debts card reads the first mock vehicle, and all three navigation callbacks are
 * empty lambdas.
 */
package br.gov.sp.detran.consultas.ui.screens.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.BadgeStatusEnum
import br.gov.sp.detran.consultas.ui.componets.meus_veiculos.CardLicenciamento
import br.gov.sp.detran.consultas.ui.componets.meus_veiculos.CardVehicleDebits
import br.gov.sp.detran.consultas.ui.componets.meus_veiculos.CardVehicleDescription
import br.gov.sp.detran.consultas.ui.componets.meus_veiculos.CardVehicleRestrictions
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock.mockVeiculos
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Only a modifier is accepted; whatever the caller supplies is applied before the fixed fill,
 * background, padding and scroll chain.
 */
@Composable
fun DadosVeiculoScreen(
    modifier: Modifier = Modifier,
) {
    // Background comes before padding, so the neutral colour also fills the 16 dp edges; padding
    // comes before verticalScroll, so that inset stays fixed while the content scrolls inside it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Confira aqui as informações sobre o veículo selecionado.",
            textAlign = TextAlign.Center,
            style = typography.paragraphMedium
        )

        CardVehicleDescription(title = "Descrição do veículo") {}
        // Status and expiry are fixed literals, so every render shows the same licensing state.
        CardLicenciamento(
            title = "Licenciamento do veículo",
            status = BadgeStatusEnum.AVENCER,
            vencimento = "2025-04-30"
        ) {}
        // Sample data until the selected vehicle is wired in
        CardVehicleDebits(
            onNavigatePayment = {},
            onNavigateIPVADetail = {},
            onNavigateMultasDetail = {},
            vehicle = mockVeiculos.data[0]
        )
        // Called without arguments, so its content depends entirely on the card's own defaults.
        CardVehicleRestrictions()
    }
}

@Preview
@Composable
private fun DadosVeiculoScreenPreview() {
    // Uses the default Modifier and the same mock data as the real screen.
    DadosVeiculoScreen()
}
