/*
 * Registers the CNH fines history screen and the call that opens it. The driver's
 * CardDriverInformationData goes into the route as encoded JSON, is parsed back with Gson on
 * arrival and handed to the screen. A missing argument sends the user home instead.
 */
package br.gov.sp.detran.consultas.ui.navigation.pontos_cnh

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.componets.pontos_cnh.CardDriverInformationData
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.pontos_cnh.HistoricoMultasScreen
import com.google.gson.Gson

/**
 * The driver's data travels in the route as JSON (URI-encoded).
 */
const val pontosCNHHistoricoRoute = "PontosCNH/historico/{driverInformation}"

fun NavGraphBuilder.pontosCNHHistoricoGraph(navController: NavController) {
    composable(pontosCNHHistoricoRoute) { entry ->
        val driverInformation = entry.arguments?.getString("driverInformation")
            ?.let { Gson().fromJson(it, CardDriverInformationData::class.java) }
        if (driverInformation != null) {
            HistoricoMultasScreen(driverInformation = driverInformation)
        } else {
            // The constant key keeps this from firing again on recomposition.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToPontosCNHHistorico(driverInformation: CardDriverInformationData) {
    // Encoding keeps slashes in the JSON from splitting it across segments.
    navigate(pontosCNHHistoricoRoute.replace("{driverInformation}", Uri.encode(Gson().toJson(driverInformation))))
}
