/*
 * Registers the certificate conclusion destination and the function that navigates to it. The
 * caller puts the plate, the RENAVAM, the QRCode payment serialized to JSON and the QR code state
 * into the route path. The destination reads them back, parses the payment and shows
 * ConclusaoCertidaoScreen, or goes home when any of them is missing or empty.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ConclusaoCertidaoScreen
import com.google.gson.Gson

/**
 * The certificate fee's payment travels in the route as JSON (URI-encoded).
 */
const val consultarVeiculoConclusaoCertidaoRoute =
    "consultarVeiculo/conclusaoCertidao/{placa}/{renavam}/{payment}/{estadoQRCode}"

fun NavGraphBuilder.consultarVeiculoConclusaoCertidaoGraph(navController: NavController) {
    composable(consultarVeiculoConclusaoCertidaoRoute) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        val payment = entry.arguments?.getString("payment")?.let { Gson().fromJson(it, QRCode::class.java) }
        val estadoQRCode = entry.arguments?.getString("estadoQRCode")
        // Any absent argument sends the user home; LaunchedEffect runs that navigation once after
        // composition instead of during it.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || payment == null || estadoQRCode.isNullOrEmpty()) {
            LaunchedEffect(null) { navController.navigateToHome() }
        } else {
            // Paid: the certificate document; expired: a new Pix for the fee.
            ConclusaoCertidaoScreen(
                payment = payment,
                estadoQRCode = estadoQRCode,
                onNavigateToCertidao = {
                    navController.navigateToConsultarVeiculoDocumentoCertidao(placa, renavam)
                },
                onNavigateToPagamentoPix = {
                    navController.navigateToConsultarVeiculoPagamentoPixCertidao(placa, renavam, false)
                }
            )
        }
    }
}

/**
 * Only the payment JSON goes through Uri.encode, so its slashes, braces and quotes stay inside one
 * path segment; plate, RENAVAM and estado are inserted as given.
 */
fun NavController.navigateToConsultarVeiculoConclusaoCertidao(
    placa: String,
    renavam: String,
    payment: QRCode,
    estado: String
) {
    navigate(
        consultarVeiculoConclusaoCertidaoRoute
            .replace("{placa}", placa)
            .replace("{renavam}", renavam)
            .replace("{payment}", Uri.encode(Gson().toJson(payment)))
            .replace("{estadoQRCode}", estado)
    )
}
