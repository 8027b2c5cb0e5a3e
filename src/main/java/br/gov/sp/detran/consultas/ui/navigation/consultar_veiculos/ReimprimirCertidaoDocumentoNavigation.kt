/*
 * Registers the certificate-reprint screen and the call that opens it.
 * navigateToConsultarVeiculoReimprimirCertidaoDocumento turns a ReimprimirCertidaoIncluded into
 * JSON, encodes it into the {certidao} segment and navigates. The destination reads that segment,
 * parses it back with Gson and shows the screen, or sends the user home when the argument is
 * absent.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoIncluded
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.consultar_veiculos.ReimprimirCertidaoDocumentoScreen
import com.google.gson.Gson

/**
 * The certificate travels in the route as JSON (URI-encoded).
 */
const val consultarVeiculoReimprimirCertidaoDocumentoRoute =
    "consultarVeiculo/reimprimirCertidao/documento/{certidao}"

fun NavGraphBuilder.consultarVeiculoReimprimirCertidaoDocumentoGraph(navController: NavController) {
    composable(consultarVeiculoReimprimirCertidaoDocumentoRoute) { entry ->
        val certidao = entry.arguments?.getString("certidao")
            ?.let { Gson().fromJson(it, ReimprimirCertidaoIncluded::class.java) }
        if (certidao != null) {
            ReimprimirCertidaoDocumentoScreen(
                certidao = certidao,
                onNavigateToHome = { navController.navigateToHome() },
                onNavigateToBack = { navController.popBackStack() }
            )
        } else {
            // The key never changes, so the effect runs once when this branch enters composition
            // and recompositions do not navigate home again.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToConsultarVeiculoReimprimirCertidaoDocumento(certidao: ReimprimirCertidaoIncluded) {
    // Uri.encode escapes the slashes, braces and quotes in the JSON, so the whole object stays
    // inside one path segment.
    navigate(
        consultarVeiculoReimprimirCertidaoDocumentoRoute.replace("{certidao}", Uri.encode(Gson().toJson(certidao)))
    )
}
