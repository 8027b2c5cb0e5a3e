/*
 * Renders one home-screen service card, chosen by the lazy list's item index. Each card pairs
 * fixed Portuguese text and an icon with a navigation action class. Only indices 0 to 4 produce a
 * card, and any other index emits nothing. Each action keeps the NavController and navigates only
 * when the card is pressed, not when it is composed.
 */
package br.gov.sp.detran.consultas.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.home.CardService

@Composable
internal fun LazyItemScope.HomeServiceCard(
    index: Int,
    navController: NavController,
) {
    /**
     * Itens de cards de serviços
     */
    when (index) {
        // Index 0 starts the transfer flow through TdvCardAction.
        0 -> {
            CardService(
                title = "Transferir Veículo",
                description = "Faça a transferência do veículo de forma rápida.",
                iconRes = R.drawable.icon_tdv_home,
                onPress = TdvCardAction(navController),
            )
        }

        // Index 1 opens the licensing vehicle-type step.
        1 -> {
            CardService(
                title = "Licenciar Veículo",
                description = "Deixe o licenciamento em dia e baixe o documento digital",
                iconRes = R.drawable.icon_licenciamento_home,
                onPress = LicenciamentoCardAction(navController),
            )
        }

        // Index 2 opens the ConsultarVeiculo screen.
        2 -> {
            CardService(
                title = "Consultar Veículo",
                description = "Verifique informações e pendências do seu veículo.",
                iconRes = R.drawable.icon_consulta_home,
                onPress = ConsultarVeiculoCardAction(navController),
            )
        }

        // Index 3 opens the ConsultarPeca lookup.
        3 -> {
            CardService(
                title = "Pesquisar Peças de Veículos",
                description = "Consulte origem de peças de veículos desmontados.",
                iconRes = R.drawable.icon_consultar_pecas,
                onPress = ConsultarPecaCardAction(navController),
            )
        }

        // Index 4 opens the CRLV-e download screen.
        4 -> {
            CardService(
                title = "Baixar CRLV-e",
                description = "Serviço destinado a realizar o download do documento CRLV-e.",
                iconRes = R.drawable.icon_baixar_crlve,
                onPress = CrlveCardAction(navController),
            )
        }
    }
}
