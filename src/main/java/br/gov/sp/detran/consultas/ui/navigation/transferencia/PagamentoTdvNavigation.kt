/*
 * Registers five transfer-flow screens with their navigate helpers: the transfer's debts, the Pix
 * payment and its conclusion, and the e-Notariado pending-items and status screens. Objects such
 * as obterTransf and QrCodePixCheck travel as encoded Gson JSON, enum values by name for valueOf,
 * and codes URI-encoded. Some helpers are NavController extensions, and others take the controller
 * as a parameter.
 */
package br.gov.sp.detran.consultas.ui.navigation.transferencia

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPagamento
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPendencia
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixCheck
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado.PendenciaEnotariadoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado.StatusEnotariadoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento.ConclusaoPagamentoTdvScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento.DadosPagamentoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento.PagamentoPixTdvScreen
import com.google.gson.Gson

const val dadosPagamentoRoute = "dadosPagamento/{obterTransf}"

/**
 * Registra a tela dos débitos da transferência; a transferência vem em JSON.
 */
fun NavGraphBuilder.dadosPagamentoGraph(navigation: NavHostController) {
    // The transfer JSON is required and is parsed straight from the path, with no home fallback.
    composable(route = dadosPagamentoRoute) { entry ->
        DadosPagamentoScreen(
            navController = navigation,
            obterTransf = Gson().fromJson(entry.arguments?.getString("obterTransf"), obterTransf::class.java)
        )
    }
}

fun navigateToDadosPagamento(navController: NavController, obterTransf: obterTransf) {
    navController.navigate("dadosPagamento/${Uri.encode(Gson().toJson(obterTransf))}")
}

const val pagamentoPixTdvRoute = "pagamentoPixTdv/{codigoTransf}"

/**
 * Registra o pagamento Pix dos débitos da transferência.
 */
fun NavGraphBuilder.pagamentoPixTdvGraph(navigation: NavHostController) {
    composable(route = pagamentoPixTdvRoute) { entry ->
        PagamentoPixTdvScreen(
            navController = navigation,
            codigoTransf = entry.arguments?.getString("codigoTransf")!!
        )
    }
}

fun navigateToPagamentoPixTdv(navController: NavController, codigoTransf: String) {
    // Encoding keeps a code with spaces or slashes within the {codigoTransf} segment.
    navController.navigate("pagamentoPixTdv/${Uri.encode(codigoTransf)}")
}

/**
 * The placeholder names QrCodePixCheck and ModoPagamento are the argument keys the destination
 * reads, letter case included.
 */
const val conclusaoPagamentoTdvRoute = "conclusaoPagamentoTdv/{QrCodePixCheck}/{ModoPagamento}/{codigoTransf}"

/**
 * Registra a conclusão do pagamento Pix; o resultado da consulta do QR code vem em JSON.
 */
fun NavGraphBuilder.conclusaoPagamentoTdvGraph(navigation: NavHostController) {
    // ModoPagamento.valueOf throws for an unknown name, so the segment must come from
    // modoPagamento.name as written by navigateToConclusaoPagamentoTdv.
    composable(route = conclusaoPagamentoTdvRoute) { entry ->
        ConclusaoPagamentoTdvScreen(
            navController = navigation,
            qrCodePixCheck = Gson().fromJson(entry.arguments?.getString("QrCodePixCheck"), QrCodePixCheck::class.java),
            modoPagamento = ModoPagamento.valueOf(entry.arguments?.getString("ModoPagamento")!!),
            codigoTransf = entry.arguments?.getString("codigoTransf")!!
        )
    }
}

fun navigateToConclusaoPagamentoTdv(
    navController: NavController,
    qrCodePixCheck: QrCodePixCheck,
    modoPagamento: ModoPagamento,
    codigoTransf: String
) {
    // Three segments in route order: the encoded check JSON, the payment mode name and the encoded
    // transfer code.
    navController.navigate(
        "conclusaoPagamentoTdv/${Uri.encode(Gson().toJson(qrCodePixCheck))}/${modoPagamento.name}/${Uri.encode(codigoTransf)}"
    )
}

/**
 * The transfer code is an optional query argument; the mode is required in the path.
 */
const val pendenciaEnotariadoRoute = "pendenciaEnotariado/{modoPendencia}?codigoTransferenciaVeiculo={codigoTransferenciaVeiculo}"

/**
 * Registra a tela das pendências do e-Notariado; o código da transferência é opcional.
 */
fun NavGraphBuilder.pendenciaEnotariadoGraph(navigation: NavHostController) {
    // A missing code reaches the screen as an empty string rather than null.
    composable(
        route = pendenciaEnotariadoRoute,
        arguments = listOf(navArgument("codigoTransferenciaVeiculo") { nullable = true; defaultValue = null })
    ) { entry ->
        PendenciaEnotariadoScreen(
            modoPendencia = ModoPendencia.valueOf(entry.arguments?.getString("modoPendencia")!!),
            navController = navigation,
            codigoTransf = entry.arguments?.getString("codigoTransferenciaVeiculo") ?: ""
        )
    }
}

fun NavController.navigateToPendenciaEnotariado(modoPendencia: ModoPendencia, codigoTransferenciaVeiculo: String? = null) {
    // A null code drops the query entirely, so the route is just pendenciaEnotariado/ followed by
    // the mode name.
    val query = codigoTransferenciaVeiculo?.let { "?codigoTransferenciaVeiculo=${Uri.encode(it)}" } ?: ""
    navigate("pendenciaEnotariado/${modoPendencia.name}$query")
}

const val statusEnotariadoRoute = "statusEnotariado/{codigoTransferenciaVeiculo}/{modoPendencia}"

/**
 * Registra a tela da situação da transferência no e-Notariado.
 */
fun NavGraphBuilder.statusEnotariadoGraph(navigation: NavHostController) {
    // Both arguments are required and read without trimming or a home fallback.
    composable(route = statusEnotariadoRoute) { entry ->
        StatusEnotariadoScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            modoPendencia = ModoPendencia.valueOf(entry.arguments?.getString("modoPendencia")!!)
        )
    }
}

fun NavController.navigateToStatusEnotariado(codigoTransferenciaVeiculo: String, modoPendencia: ModoPendencia) {
    // The code is encoded and the mode goes in by name, matching the route's segment order.
    navigate("statusEnotariado/${Uri.encode(codigoTransferenciaVeiculo)}/${modoPendencia.name}")
}
