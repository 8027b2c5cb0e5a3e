/*
 * Registers the screen listing vehicles with pending debts and the call that opens it. The whole
 * DebitosPendentesResponse goes into the route as encoded JSON and is parsed back on arrival;
 * without it the destination goes home. Choosing a vehicle hands its placa and renavam to the
 * vehicle-data query, with false as the third argument.
 */
package br.gov.sp.detran.consultas.ui.navigation.debitos_pendentes

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesResponse
import br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos.navigateToConsultarVeiculoDadosVeiculo
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.debitos_pendentes.VeiculosComDebitosScreen
import com.google.gson.Gson

/**
 * The pending-debts response travels in the route as JSON (URI-encoded).
 */
const val debitosPendentesVeiculosComDebitosRoute =
    "debitosPendentes/VeiculosComDebitos/{debitosPendentesResponse}"

fun NavGraphBuilder.debitosPendentesVeiculosComDebitosGraph(navController: NavController) {
    composable(debitosPendentesVeiculosComDebitosRoute) { entry ->
        val response = entry.arguments?.getString("debitosPendentesResponse")
            ?.let { Gson().fromJson(it, DebitosPendentesResponse::class.java) }
        if (response != null) {
            // A vehicle of the user's own opens its data in the vehicle query.
            VeiculosComDebitosScreen(
                debitosPendentesResponse = response,
                onNavigateToDadosVeiculo = { placa, renavam ->
                    navController.navigateToConsultarVeiculoDadosVeiculo(placa, renavam, false)
                }
            )
        } else {
            // Runs once per entry into this branch because the key never changes, so the screen is
            // never shown without a response.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToDebitosPendentesVeiculosComDebitos(debitos: DebitosPendentesResponse) {
    // Encoding keeps the JSON as the single {debitosPendentesResponse} segment, whatever
    // characters its fields hold.
    navigate(
        debitosPendentesVeiculosComDebitosRoute.replace(
            "{debitosPendentesResponse}",
            Uri.encode(Gson().toJson(debitos))
        )
    )
}
