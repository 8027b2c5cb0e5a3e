/*
 * Defines a parameterized route for one document, where navigateTobaixarCRLVeDocumento fills the
 * placa and renavam path segments by plain text replacement. The destination reads both back as
 * strings when it composes, and the screen's one callback pops the back stack.
 */
package br.gov.sp.detran.consultas.ui.navigation.baixar_crlve

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.baixar_crlve.CRLVeScreen

const val baixarCRLVeDocumentoRoute = "baixarCRLVe/documento/{placa}/{renavam}"

fun NavGraphBuilder.baixarCRLVeDocumentoGraph(
    navController: NavController
) {
    composable(baixarCRLVeDocumentoRoute) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")

        // If either argument is missing or empty, nothing is drawn for this destination.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty()) return@composable

        CRLVeScreen(
            placa = placa,
            renavam = renavam,
        ) {
            navController.popBackStack()
        }
    }
}

fun NavController.navigateTobaixarCRLVeDocumento(placa: String, renavam: String) = navigate(
    route = baixarCRLVeDocumentoRoute
        .replace("{placa}", placa)
        .replace("{renavam}", renavam)
)
