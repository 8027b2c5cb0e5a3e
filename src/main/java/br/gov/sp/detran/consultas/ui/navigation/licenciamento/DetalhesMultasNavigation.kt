/*
 * Registers the fines details screen and the call that opens it, using the same DebitsReponse type
 * as the IPVA details. The caller puts the object in {multas} as encoded JSON, and the destination
 * parses it back, showing its result or going home when it is absent.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.DetalhesMultasScreen
import com.google.gson.Gson

/**
 * The fines travel in the route as JSON (URI-encoded).
 */
const val licenciamentoDetalhesMultasRoute = "licenciamento/detalhesMultas/{multas}"

fun NavGraphBuilder.licenciamentoDetalhesMultasGraph(navController: NavController) {
    composable(licenciamentoDetalhesMultasRoute) { entry ->
        val multas = entry.arguments?.getString("multas")
            ?.let { Gson().fromJson(it, DebitsReponse::class.java) }
        if (multas != null) {
            // Only the result field reaches the screen.
            DetalhesMultasScreen(multas = multas.result)
        } else {
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToLicenciamentoDetalhesMultas(multas: DebitsReponse) {
    // The JSON is URI-encoded so it occupies exactly the {multas} segment.
    navigate(licenciamentoDetalhesMultasRoute.replace("{multas}", Uri.encode(Gson().toJson(multas))))
}
