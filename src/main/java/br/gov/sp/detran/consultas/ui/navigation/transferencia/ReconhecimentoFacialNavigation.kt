/*
 * Defines three destinations of the vehicle transfer flow: facial recognition, buyer's data and
 * vehicle data. Each has a route pattern, a NavGraphBuilder registration that reads the path
 * arguments back into its screen, and a navigate helper that builds the matching concrete path.
 * The helpers pass free-text path values through Uri.encode and send the optional obterTransf
 * object as JSON in a query parameter, which the registrations parse back with Gson. Each helper
 * must put its segments in the same order as its route constant, or the screen reads the wrong
 * values or the route fails to match.
 */
package br.gov.sp.detran.consultas.ui.navigation.transferencia

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.transferencia.DadosCompradorScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.DadosVeiculoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.ReconhecimentoFacialScreen
import com.google.gson.Gson

/**
 * The three path segments are required, and only obterTransf is a query argument. It is declared
 * nullable with a null default, so the route matches whether or not the helper appended it.
 */
const val reconhecimentoFacialRoute =
    "reconhecimentoFacial/{modoSelecionarSituacao}/{codigoTransferenciaVeiculo}/{origem}/?obterTransf={obterTransf}"

/**
 * Registra o reconhecimento facial da transferência; obterTransf é opcional e vem em JSON.
 */
fun NavGraphBuilder.reconhecimentoFacialGraph(navigation: NavHostController) {
    // The !! reads assume every path segment is present. origem must be a decimal integer string
    // and modoSelecionarSituacao an exact enum constant name, or toInt or valueOf throws while the
    // screen composes. A blank obterTransf is treated the same as a missing one.
    composable(
        route = reconhecimentoFacialRoute,
        arguments = listOf(navArgument("obterTransf") { nullable = true; defaultValue = null })
    ) { entry ->
        ReconhecimentoFacialScreen(
            navController = navigation,
            modoSelecionarSituacao = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modoSelecionarSituacao")!!),
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            origem = entry.arguments?.getString("origem")!!.toInt(),
            obterTransf = entry.arguments?.getString("obterTransf")?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, obterTransf::class.java) }
        )
    }
}

fun NavController.navigateToReconhecimentoFacial(
    modoSelecionarSituacoa: ModoSelecionarSituacao,
    codigoTransferenciaVeiculo: String,
    origem: Int,
    obterTransf: obterTransf? = null
) {
    // Without obterTransf the query is empty and the path ends in "/", for example
    // "reconhecimentoFacial/NAME/abc/1/". With one, the JSON is percent-encoded, so its braces,
    // quotes and "&" arrive as a single query value.
    val query = obterTransf?.let { "?obterTransf=${Uri.encode(Gson().toJson(it))}" } ?: ""
    // The enum name is a Kotlin identifier and origem is an Int, so neither needs encoding. The
    // transfer code is encoded because a "/" in it would otherwise split the segment.
    navigate("reconhecimentoFacial/${modoSelecionarSituacoa.name}/${Uri.encode(codigoTransferenciaVeiculo)}/$origem/$query")
}

/**
 * Has the same shape as the facial recognition route, with idProvaVida in the place of the mode
 * segment.
 */
const val dadosCompradorRoute =
    "dados_comprador/{codigoTransferenciaVeiculo}/{idProvaVida}/{origem}/?obterTransf={obterTransf}"

/**
 * Registra a tela dos dados do comprador, aberta pelo vendedor depois do reconhecimento facial.
 */
fun NavGraphBuilder.dadosCompradorGraph(navigation: NavHostController) {
    // Handles arguments the same way as reconhecimentoFacialGraph: required segments are read with
    // !!, origem is parsed with toInt, and obterTransf is decoded only when present and not blank.
    composable(
        route = dadosCompradorRoute,
        arguments = listOf(navArgument("obterTransf") { nullable = true; defaultValue = null })
    ) { entry ->
        DadosCompradorScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            idProvaVida = entry.arguments?.getString("idProvaVida")!!,
            origem = entry.arguments?.getString("origem")!!.toInt(),
            obterTransf = entry.arguments?.getString("obterTransf")?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, obterTransf::class.java) }
        )
    }
}

fun NavController.navigateToDadosComprador(
    codigoTransferenciaVeiculo: String,
    idProvaVida: String,
    origem: Int,
    obterTransf: obterTransf? = null
) {
    val query = obterTransf?.let { "?obterTransf=${Uri.encode(Gson().toJson(it))}" } ?: ""
    // Both identifiers are encoded as separate segments, in the order dadosCompradorRoute expects.
    navigate("dados_comprador/${Uri.encode(codigoTransferenciaVeiculo)}/${Uri.encode(idProvaVida)}/$origem/$query")
}

/**
 * Has no optional arguments, so both segments must always be supplied.
 */
const val dadosVeiculoRoute = "dadosVeiculo/{codigoTransferenciaVeiculo}/{idProvaVida}"

/**
 * Registra a tela do valor de venda e da quilometragem.
 */
fun NavGraphBuilder.dadosVeiculoGraph(navigation: NavHostController) {
    composable(route = dadosVeiculoRoute) { entry ->
        DadosVeiculoScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            idProvaVida = entry.arguments?.getString("idProvaVida")!!
        )
    }
}

/**
 * Unlike the other helpers, this one is a top-level function that takes the controller as a
 * parameter rather than an extension on it.
 */
fun navigateToDadosVeiculo(navController: NavController, codigoTransferenciaVeiculo: String, idProvaVida: String) {
    navController.navigate("dadosVeiculo/${Uri.encode(codigoTransferenciaVeiculo)}/${Uri.encode(idProvaVida)}")
}
