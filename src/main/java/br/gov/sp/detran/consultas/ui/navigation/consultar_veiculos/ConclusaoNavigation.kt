/*
 * Registers the vehicle-query conclusion destination and its navigate helper. Five values travel
 * as path segments: plate, RENAVAM, the QrCode payment and the charge attributes as URI-encoded
 * JSON, and isExternalVehicle as "true" or "false". The destination rebuilds them and gives
 * ConclusaoScreen two exits: back to the vehicle data, or to a new Pix with the same attributes.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ConclusaoScreen
import com.google.gson.Gson

/**
 * The payment and the charge's attributes travel in the route as JSON (URI-encoded).
 */
const val consultarVeiculoConclusaoRoute =
    "consultarVeiculo/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}/{qrCodeAttributes}"

fun NavGraphBuilder.consultarVeiculoConclusaoGraph(navController: NavController) {
    composable(consultarVeiculoConclusaoRoute) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        val payment = entry.arguments?.getString("payment")?.let { Gson().fromJson(it, QrCode::class.java) }
        // Kept as text; toBoolean() later turns anything other than "true", ignoring case, into
        // false.
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")
        val attributes = entry.arguments?.getString("qrCodeAttributes")
            ?.let { Gson().fromJson(it, GenerateQrCodeIncludedAttributes::class.java) }
        // Any empty argument, or a payload Gson read as null, sends the user home once via
        // LaunchedEffect instead of showing the screen.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || payment == null || isExternalVehicle.isNullOrEmpty() || attributes == null) {
            LaunchedEffect(null) { navController.navigateToHome() }
        } else {
            // Paid: back to the vehicle's data; expired: a new Pix for the same charge.
            ConclusaoScreen(
                payment = payment,
                isExternalVehicle = isExternalVehicle.toBoolean(),
                onNavigateToDadosVeiculo = {
                    navController.navigateToConsultarVeiculoDadosVeiculo(placa, renavam, isExternalVehicle.toBoolean())
                },
                onNavigateToPagamentoPix = {
                    navController.navigateToConsultarVeiculoPagamentoPix(attributes, isExternalVehicle.toBoolean())
                }
            )
        }
    }
}

/**
 * Mirrors the graph's parsing: every placeholder is replaced, with the two objects as URI-encoded
 * JSON so each fits in one path segment.
 */
fun NavController.navigateToConsultarVeiculoConclusao(
    placa: String,
    renavam: String,
    payment: QrCode,
    isExternalVehicle: Boolean,
    qrCodeAttributes: GenerateQrCodeIncludedAttributes
) {
    navigate(
        consultarVeiculoConclusaoRoute
            .replace("{placa}", placa)
            .replace("{renavam}", renavam)
            .replace("{payment}", Uri.encode(Gson().toJson(payment)))
            .replace("{isExternalVehicle}", isExternalVehicle.toString())
            .replace("{qrCodeAttributes}", Uri.encode(Gson().toJson(qrCodeAttributes)))
    )
}
