/*
 * Registers four screens of the vehicle transfer flow (signing, vehicle purchase, step conclusion
 * and cancelled sale), with navigate helpers for the first three. Enum values travel by name and
 * are restored with valueOf, and free text is URI-encoded into its own segment. obterTransf
 * objects travel as encoded Gson JSON: required in some routes and an optional query argument in
 * the signing route.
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
import br.gov.sp.detran.consultas.ui.screens.transferencia.AssinaturaScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.CompraDoVeiculoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.ConcluirTransferenciaScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.VendaCanceladaScreen
import com.google.gson.Gson

/**
 * obterTransf is a query argument, so the route also matches when the caller leaves it out.
 */
const val assinaturaRoute = "assinatura/{modoAssinatura}/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}"

/**
 * Registra a assinatura do documento; {modoAssinatura} é o nome de um ModoSelecionarSituacao
 * (VENDEDOR, COMPRADOR ou RENAVE).
 */
fun NavGraphBuilder.assinaturaGraph(navigation: NavHostController) {
    // Declaring obterTransf nullable with a null default lets the destination open without it. The
    // path arguments are force-unwrapped, and valueOf throws IllegalArgumentException for a name
    // outside ModoSelecionarSituacao, so the route has to be built by navigateToAssinatura.
    composable(
        route = assinaturaRoute,
        arguments = listOf(navArgument("obterTransf") { nullable = true; defaultValue = null })
    ) { entry ->
        AssinaturaScreen(
            situacao = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modoAssinatura")!!),
            controller = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            transf = entry.arguments?.getString("obterTransf")?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, obterTransf::class.java) }
        )
    }
}

fun NavController.navigateToAssinatura(
    modoSelecionarSituacoa: ModoSelecionarSituacao,
    codigoTransferenciaVeiculo: String,
    obterTransferencia: obterTransf? = null
) {
    // Without an object the query is dropped; for example, VENDEDOR with code "A B" gives
    // assinatura/VENDEDOR/A%20B.
    val query = obterTransferencia?.let { "?obterTransf=${Uri.encode(Gson().toJson(it))}" } ?: ""
    navigate("assinatura/${modoSelecionarSituacoa.name}/${Uri.encode(codigoTransferenciaVeiculo)}$query")
}

const val compraDoVeiculoRoute = "compraDoVeiculo/{obterTransf}/{modoSelecionarSituacao}"

/**
 * Registra a tela da compra do veículo; a transferência vem em JSON.
 */
fun NavGraphBuilder.compraDoVeiculoGraph(navigation: NavHostController) {
    // Both arguments are required here, and the transfer is parsed straight from its segment.
    composable(route = compraDoVeiculoRoute) { entry ->
        CompraDoVeiculoScreen(
            navController = navigation,
            obterTransf = Gson().fromJson(entry.arguments?.getString("obterTransf"), obterTransf::class.java),
            modoSelecionarSituacao = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modoSelecionarSituacao")!!)
        )
    }
}

fun NavController.navigateToCompraDoVeiculo(obterTransf: obterTransf, modoSelecionarSituacoa: ModoSelecionarSituacao) {
    // The segment order is transfer JSON first, then the mode name, matching compraDoVeiculoRoute.
    navigate("compraDoVeiculo/${Uri.encode(Gson().toJson(obterTransf))}/${modoSelecionarSituacoa.name}")
}

/**
 * Title and description are free text passed to the conclusion screen, each in its own segment.
 */
const val concluirTransferenciaRoute = "concluirTransferencia/{titulo}/{descricao}"

/**
 * Registra a tela de conclusão de uma etapa da transferência.
 */
fun NavGraphBuilder.concluirTransferenciaGraph(navigation: NavHostController) {
    composable(route = concluirTransferenciaRoute) { entry ->
        ConcluirTransferenciaScreen(
            navController = navigation,
            titulo = entry.arguments?.getString("titulo")!!,
            descricao = entry.arguments?.getString("descricao")!!
        )
    }
}

fun NavController.navigateToConcluirTransferencia(titulo: String, descricao: String) {
    // Encoding lets text with spaces or slashes stay within one segment each.
    navigate("concluirTransferencia/${Uri.encode(titulo)}/${Uri.encode(descricao)}")
}

/**
 * The segments are in the reverse order of compraDoVeiculoRoute: the mode first, then the transfer
 * JSON.
 */
const val vendaCanceladaRoute = "vendaCancelada/{modoSelecionarSituacao}/{obterTransf}"

/**
 * Registra a tela de venda cancelada; a transferência cancelada vem em JSON.
 */
fun NavGraphBuilder.vendaCanceladaGraph(navigation: NavHostController) {
    // Like the purchase screen, it reads the mode by name and parses the transfer JSON from the
    // path.
    composable(route = vendaCanceladaRoute) { entry ->
        VendaCanceladaScreen(
            modoSelecionarSituacao = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modoSelecionarSituacao")!!),
            navController = navigation,
            obterTransf = Gson().fromJson(entry.arguments?.getString("obterTransf"), obterTransf::class.java)
        )
    }
}
