/*
 * Registers the licensing-data destination in a Compose navigation graph and supplies the helper
 * that navigates to it. The helper fills the plate, renavam and external-vehicle flag into the
 * route as path segments, and the destination reads them back as strings. If any is missing or
 * empty it returns home; otherwise it shows the screen and wires each screen callback to a
 * NavController navigation call.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.DadosLicenciamentoScreen

/**
 * With no argument types declared, every placeholder arrives as a String, so the flag must be
 * parsed back into a Boolean by the destination.
 */
const val licenciamentoDadosLicenciamentoRoute =
    "licenciamento/dadosLicenciamento/{placa}/{renavam}/{isExternalVehicle}"

fun NavGraphBuilder.licenciamentoDadosLicenciamentoGraph(
    navController: NavController
) {
    composable(
        route = licenciamentoDadosLicenciamentoRoute
    ) { backStackEntry ->
        val placa = backStackEntry.arguments?.getString("placa")
        val renavam = backStackEntry.arguments?.getString("renavam")
        val isExternalVehicle = backStackEntry.arguments?.getString("isExternalVehicle")

        // isNullOrEmpty also catches an empty segment, not only an absent one.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || isExternalVehicle.isNullOrEmpty()) {
            // Missing route arguments: go back to the home screen
            LaunchedEffect(null) {
                navController.navigateToHome()
            }
        } else {
            // The screen's callbacks supply their own plate and renavam. The Pix route also gets
            // this entry's flag, where "true" in any case yields true and anything else, such as
            // "1", yields false.
            DadosLicenciamentoScreen(
                placa = placa,
                renavam = renavam,
                isExternalVehicle = isExternalVehicle.toBoolean(),
                onNavigateDetalhesIPVA = { debits ->
                    navController.navigateToLicenciamentoDetalhesIPVA(debits)
                },
                onNavigateDetalhesMultas = { debits ->
                    navController.navigateToLicenciamentoDetalhesMultas(debits)
                },
                onNavigateDetalhesMultasRenainf = { placa, renavam ->
                    navController.navigateToLicenciamentoDetalhesMultasRenainf(placa, renavam)
                },
                onNavigateToPagamentoPix = { placa, renavam ->
                    navController.navigateToLicenciamentoPagamentoPix(
                        placa,
                        renavam,
                        isExternalVehicle.toBoolean()
                    )
                },
                onNavigateToDocumentoCRVLe = { placa, renavam ->
                    navController.navigateToLicenciamentoDocumentoCRVLe(placa, renavam)
                },
                onNavigateToHome = {
                    navController.navigateToHome()
                },
                onNavigateToBack = {
                    navController.popBackStack()
                }
            )
        }
    }
}

fun NavController.navigateToLicenciamentoDadosLicenciamento(
    placa: String,
    renavam: String,
    isExternalVehicle: Boolean
) {
    // Values go in verbatim. For example, "ABC1234", "123" and false produce
    // "licenciamento/dadosLicenciamento/ABC1234/123/false".
    this.navigate(
        route = licenciamentoDadosLicenciamentoRoute
            .replace("{placa}", placa, false)
            .replace("{renavam}", renavam, false)
            .replace("{isExternalVehicle}", isExternalVehicle.toString(), false)
    )
}
