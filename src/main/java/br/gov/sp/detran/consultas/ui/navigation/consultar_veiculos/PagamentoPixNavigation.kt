/*
 * Registers the vehicle-query Pix payment destination and its navigate helper. The charge
 * attributes arrive as URI-encoded JSON along with the isExternalVehicle flag. When
 * PagamentoPixScreen reports a QrCode, the destination forwards it with the same attributes to the
 * conclusion route, which can send the user back here for a new Pix.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.PagamentoPixScreen
import com.google.gson.Gson

/**
 * The Pix charge's attributes travel in the route as JSON (URI-encoded).
 */
const val consultarVeiculoPagamentoPixRoute =
    "consultarVeiculo/pagamentoPix/{qrCodeAttributes}/{isExternalVehicle}"

fun NavGraphBuilder.consultarVeiculoPagamentoPixGraph(navController: NavController) {
    composable(consultarVeiculoPagamentoPixRoute) { entry ->
        val attributes = entry.arguments?.getString("qrCodeAttributes")
            ?.let { Gson().fromJson(it, GenerateQrCodeIncludedAttributes::class.java) }
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")
        // Missing attributes or flag: go home once via LaunchedEffect.
        if (attributes == null || isExternalVehicle.isNullOrEmpty()) {
            LaunchedEffect(null) { navController.navigateToHome() }
        } else {
            // Plate and RENAVAM for the conclusion come from the attributes, empty when null;
            // going back simply pops this entry.
            PagamentoPixScreen(
                qrCodeAttributes = attributes,
                onNavigateToConclusao = { qrCode ->
                    navController.navigateToConsultarVeiculoConclusao(
                        placa = attributes.placa.orEmpty(),
                        renavam = attributes.renavam.orEmpty(),
                        payment = qrCode,
                        isExternalVehicle = isExternalVehicle.toBoolean(),
                        qrCodeAttributes = attributes
                    )
                },
                onNavigateToBack = { navController.popBackStack() }
            )
        }
    }
}

/**
 * Same encoding as the other vehicle routes: the JSON goes through Uri.encode, and the flag goes
 * in as "true" or "false".
 */
fun NavController.navigateToConsultarVeiculoPagamentoPix(
    qrCodeAttributes: GenerateQrCodeIncludedAttributes,
    isExternalVehicle: Boolean
) {
    navigate(
        consultarVeiculoPagamentoPixRoute
            .replace("{qrCodeAttributes}", Uri.encode(Gson().toJson(qrCodeAttributes)))
            .replace("{isExternalVehicle}", isExternalVehicle.toString())
    )
}
