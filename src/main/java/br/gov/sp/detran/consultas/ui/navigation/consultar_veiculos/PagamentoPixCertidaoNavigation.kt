/*
 * Registers the Pix payment screen for a vehicle certificate as a navigation destination, and
 * provides the call that opens it. The caller puts placa, renavam and the external-vehicle flag
 * into the route as path segments. The graph reads them back, sends the user home if any is
 * missing, and otherwise shows the screen. The screen's callbacks lead on to the conclusion
 * destination or back home.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.PagamentoPixCertidaoScreen

/**
 * The three brace placeholders are the argument names read back in the graph and replaced by the
 * builder, so renaming one means changing it in all three places.
 */
const val consultarVeiculoPagamentoPixCertidaoRoute =
    "consultarVeiculo/pagamentoPixCertidao/{placa}/{renavam}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoPagamentoPixCertidaoGraph(
    navController: NavController
) {
    composable(consultarVeiculoPagamentoPixCertidaoRoute) {
        val placa = it.arguments?.getString("placa")
        val renavam = it.arguments?.getString("renavam")
        val isExternalVehicle = it.arguments?.getString("isExternalVehicle")

        // A null or empty argument sends the user home instead of showing the screen.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || isExternalVehicle.isNullOrEmpty()) {
            // LaunchedEffect runs the navigation as a side effect rather than on every
            // recomposition, and its constant key keeps it from relaunching.
            LaunchedEffect(null) {
                navController.navigateToHome()
            }
        } else {
            PagamentoPixCertidaoScreen(
                placa = placa,
                renavam = renavam,
                onNavigateToConclusao = {
                    placaArg,
                    renavamArg,
                    payment,
                    estado ->
                    navController.navigateToConsultarVeiculoConclusaoCertidao(
                        placa = placaArg,
                        renavam = renavamArg,
                        payment = payment,
                        estado = estado
                    )
                },
                onNavigateToBack = { navController.navigateToHome() }
            )
        }
    }
}

fun NavController.navigateToConsultarVeiculoPagamentoPixCertidao(
    placa: String,
    renavam: String,
    isExternalVehicle: Boolean
) {
    var route = consultarVeiculoPagamentoPixCertidaoRoute
    route = route.replace("{placa}",placa)
    route = route.replace("{renavam}",renavam)
    // For example, placa "ABC1D23", renavam "123" and false give
    // "consultarVeiculo/pagamentoPixCertidao/ABC1D23/123/false".
    route = route.replace("{isExternalVehicle}",isExternalVehicle.toString())
    navigate(route)
}
