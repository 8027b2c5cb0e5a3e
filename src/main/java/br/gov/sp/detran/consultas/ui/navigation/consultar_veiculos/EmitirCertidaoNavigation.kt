/*
 * Registers the certificate issuing destination and its navigate helper. The charge attributes
 * travel as URI-encoded JSON and isExternalVehicle as text. The destination parses them and shows
 * EmitirCertidaoScreen; for the Pix step it passes on only the plate and RENAVAM taken from those
 * attributes.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.EmitirCertidaoScreen
import com.google.gson.Gson

/**
 * The vehicle's charge attributes travel in the route as JSON (URI-encoded).
 */
const val consultarVeiculoEmitirCertidaoRoute =
    "consultarVeiculo/emitirCertidao/{qrCodeAttributes}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoEmitirCertidaoGraph(navController: NavController) {
    composable(consultarVeiculoEmitirCertidaoRoute) { entry ->
        val attributes = entry.arguments?.getString("qrCodeAttributes")
            ?.let { Gson().fromJson(it, GenerateQrCodeIncludedAttributes::class.java) }
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")
        // Without the attributes or the flag, the destination goes home once instead of showing
        // the screen.
        if (attributes == null || isExternalVehicle.isNullOrEmpty()) {
            LaunchedEffect(null) { navController.navigateToHome() }
        } else {
            // A null placa or renavam in the attributes becomes an empty string on the way to the
            // certificate Pix route.
            EmitirCertidaoScreen(
                qrCodeAttributes = attributes,
                onNavigateToPagamentoPix = {
                    navController.navigateToConsultarVeiculoPagamentoPixCertidao(
                        attributes.placa.orEmpty(),
                        attributes.renavam.orEmpty(),
                        isExternalVehicle.toBoolean()
                    )
                },
                onNavigateToHome = { navController.navigateToHome() }
            )
        }
    }
}

/**
 * Encodes the attributes so their JSON characters stay inside one path segment; the flag goes in
 * as "true" or "false".
 */
fun NavController.navigateToConsultarVeiculoEmitirCertidao(
    qrCodeAttributes: GenerateQrCodeIncludedAttributes,
    isExternalVehicle: Boolean
) {
    navigate(
        consultarVeiculoEmitirCertidaoRoute
            .replace("{qrCodeAttributes}", Uri.encode(Gson().toJson(qrCodeAttributes)))
            .replace("{isExternalVehicle}", isExternalVehicle.toString())
    )
}
