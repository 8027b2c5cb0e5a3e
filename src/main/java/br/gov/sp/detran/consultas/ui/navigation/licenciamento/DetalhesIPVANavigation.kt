/*
 * Registers the IPVA debt details screen and the call that opens it. The caller encodes a
 * DebitsReponse as JSON into {ipvaDebitos}, and the destination parses it back and shows its
 * result, or goes home when the argument is missing.
 */
package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import android.net.Uri
import androidx.compose.runtime.LaunchedEffect
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.licenciamento.DetalhesIPVAScreen
import com.google.gson.Gson

/**
 * The IPVA debts travel in the route as JSON (URI-encoded).
 */
const val licenciamentoDetalhesIPVARoute = "licenciamento/detalhesIpva/{ipvaDebitos}"

fun NavGraphBuilder.licenciamentoDetalhesIPVAGraph(navController: NavController) {
    composable(licenciamentoDetalhesIPVARoute) { entry ->
        val debitos = entry.arguments?.getString("ipvaDebitos")
            ?.let { Gson().fromJson(it, DebitsReponse::class.java) }
        if (debitos != null) {
            // The screen gets only the result field of the parsed response, not the wrapper.
            DetalhesIPVAScreen(debitosIpva = debitos.result)
        } else {
            // Keyed on a constant, so the navigation home is launched a single time for this
            // entry.
            LaunchedEffect(null) { navController.navigateToHome() }
        }
    }
}

fun NavController.navigateToLicenciamentoDetalhesIPVA(debitos: DebitsReponse) {
    navigate(licenciamentoDetalhesIPVARoute.replace("{ipvaDebitos}", Uri.encode(Gson().toJson(debitos))))
}
