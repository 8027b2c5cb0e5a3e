/*
 * Registers the licensing conclusion screen and the call that opens it. Four values travel in the
 * path: placa and renavam as given, the QRCode payment as encoded JSON, and isExternalVehicle as
 * text. The destination checks all four and either shows the screen or goes home. When the user
 * moves on to the Pix payment, it forwards placa, renavam and the same flag.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.ConclusaoScreen
import com.google.gson.Gson

/**
 * The payment (the Pix QR code and its state) travels in the route as JSON (URI-encoded).
 */
const val licenciamentoConclusaoRoute =
    "licenciamento/conclusao/{placa}/{renavam}/{payment}/{isExternalVehicle}"

fun NavGraphBuilder.licenciamentoConclusaoGraph(navController: NavController) {
    composable(licenciamentoConclusaoRoute) { entry ->
        val placa = entry.arguments?.getString("placa")
        val renavam = entry.arguments?.getString("renavam")
        val payment = entry.arguments?.getString("payment")?.let { Gson().fromJson(it, QRCode::class.java) }
        // The flag arrives as text, and toBoolean yields true only for "true" in any letter case,
        // so the segment written by toString() at the caller round-trips exactly.
        val isExternalVehicle = entry.arguments?.getString("isExternalVehicle")
        // A null or empty value in any of the four, or an unparsed payment, is enough to go home
        // instead of showing the screen.
        if (placa.isNullOrEmpty() || renavam.isNullOrEmpty() || payment == null || isExternalVehicle.isNullOrEmpty()) {
            LaunchedEffect(null) { navController.navigateToHome() }
        } else {
            ConclusaoScreen(
                placa = placa,
                renavam = renavam,
                payment = payment,
                isExternalVehicle = isExternalVehicle.toBoolean(),
                onNavigateToHome = { navController.navigateToHome() },
                onNavigateToPagamentoPix = { p, r ->
                    navController.navigateToLicenciamentoPagamentoPix(p, r, isExternalVehicle.toBoolean())
                }
            )
        }
    }
}

fun NavController.navigateToLicenciamentoConclusao(
    placa: String,
    renavam: String,
    payment: QRCode,
    isExternalVehicle: Boolean
) {
    // Only payment is URI-encoded; placa and renavam go in as they are, so each must already form
    // a single path segment.
    navigate(
        licenciamentoConclusaoRoute
            .replace("{placa}", placa)
            .replace("{renavam}", renavam)
            .replace("{payment}", Uri.encode(Gson().toJson(payment)))
            .replace("{isExternalVehicle}", isExternalVehicle.toString())
    )
}
