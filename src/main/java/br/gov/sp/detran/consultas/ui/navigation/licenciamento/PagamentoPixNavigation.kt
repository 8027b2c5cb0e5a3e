package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.PagamentoPixScreen

/**
 * Rota para a tela de Pagamento via Pix.
 * Usada no processo de licenciamento.
 *
 * Parâmetros incluem a placa, Renavam e se é um veículo externo.
 */
const val licenciamentoPagamentoPixRoute = "licenciamento/pagamentoPix/{placa}/{renavam}/{isExternalVehicle}"

/**
 * Adiciona o grafo de navegação para a tela de Pagamento via Pix.
 *
 * @param navController Controlador de navegação.
 */
fun NavGraphBuilder.licenciamentoPagamentoPixGraph(navController: NavController) {
    // The placeholder names in the route must match the keys read below, or those values come back
    // null.
    composable(licenciamentoPagamentoPixRoute) { entry ->
        // Obtemos os argumentos da navegação
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        // All three arguments arrive as strings. toBoolean() is true only for "true" in any case,
        // so "1" or "yes" becomes false.
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")

        // Se os argumentos forem válidos, exibimos a tela de Pagamento via Pix
        if (!placa.isNullOrEmpty() && !renavam.isNullOrEmpty() && !isExternalVehicle.isNullOrEmpty()) {
            PagamentoPixScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToConclusao = { p: String, r: String, payment: QRCode ->
                    navController.navigateToLicenciamentoConclusao(p, r, payment, isExternalVehicle.toBoolean())
                },
                onNavigateToBack = { navController.navigateToLicenciamentoDadosLicenciamento(placa, renavam, isExternalVehicle.toBoolean()) }
            )
        } else {
            // Caso os argumentos não sejam válidos, redirecionamos para a tela inicial
            LaunchedEffect(null) {
                // The constant key makes this run once when the branch enters composition, not on
                // every recomposition.
                navController.navigateToHome()
            }
        }
    }
}

/**
 * Navega para a tela de Pagamento via Pix com os dados da placa, Renavam e informação sobre veículo externo.
 *
 * @param placa Placa do veículo.
 * @param renavam Renavam do veículo.
 * @param isExternalVehicle Flag indicando se o veículo é externo.
 */
fun NavController.navigateToLicenciamentoPagamentoPix(placa: String, renavam: String, isExternalVehicle: Boolean) {
    // Values are inserted unencoded, so a placa or renavam containing "/" would no longer match
    // the route template.
    navigate(licenciamentoPagamentoPixRoute.replace("{placa}", placa).replace("{renavam}", renavam).replace("{isExternalVehicle}", isExternalVehicle.toString()))
}
