/*
 * Registers four screens of the vehicle transfer flow (data confirmation, sale-intent
 * confirmation, address confirmation and e-Notariado address change), with a navigate helper for
 * each. Transfer and proof-of-life codes go in the path, objects such as obterTransf and
 * autodeclaracaoResidenciaBody as encoded Gson JSON, and flags as "true" or "false" text. Optional
 * values are declared nullable with a null default on the destination, which turns blank objects
 * into null and missing flags into false. Where a code may be empty, the helper sends a single
 * space and the destination trims it.
 */
package br.gov.sp.detran.consultas.ui.navigation.transferencia

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.autodeclaracaoResidenciaBody
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.screens.transferencia.ConfirmacaoDadosScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.ConfirmacaoIntencaoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.ConfirmarEnderecoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado.AlterarEnderecoScreen
import com.google.gson.Gson

/**
 * The optional values follow the path as ?name={name} pairs, written the same way by
 * navigateToConfirmacaoDados.
 */
const val confirmacaoDadosRoute =
    "confirmacaoDados/{codigoTransferenciaVeiculo}/{idProvaVida}/{modoSelecionarSituacao}?obterTransf={obterTransf}?isEnotariado={isEnotariado}"

/**
 * Registra a confirmação dos dados da transferência; obterTransf (JSON) e isEnotariado são opcionais.
 */
fun NavGraphBuilder.confirmacaoDadosGraph(navigation: NavHostController) {
    // The two path codes are trimmed to undo the single space sent for an empty value, and
    // isEnotariado is read with toBoolean, so a missing value means false.
    composable(
        route = confirmacaoDadosRoute,
        arguments = listOf(
            navArgument("obterTransf") { nullable = true; defaultValue = null },
            navArgument("isEnotariado") { nullable = true; defaultValue = null }
        )
    ) { entry ->
        ConfirmacaoDadosScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!.trim(),
            idProvaVida = entry.arguments?.getString("idProvaVida")!!.trim(),
            modoSelecionarSituacao = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modoSelecionarSituacao")!!),
            obterTransf = entry.arguments?.getString("obterTransf")?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, obterTransf::class.java) },
            isEnotariado = entry.arguments?.getString("isEnotariado").toBoolean()
        )
    }
}

/**
 * Codes may be empty (an e-Notariado transfer without a code yet). An empty path segment would not
 * match the route, so it travels as a single space, which the graph trims away again.
 */
fun NavController.navigateToConfirmacaoDados(
    codigoTransferenciaVeiculo: String,
    idProvaVida: String,
    modoSelecionarSituacao: ModoSelecionarSituacao,
    obterTransf: obterTransf? = null,
    isEnotariado: Boolean = false
) {
    // A missing transfer becomes an empty value, which the destination's isNotBlank check turns
    // back into null.
    val transf = obterTransf?.let { Uri.encode(Gson().toJson(it)) } ?: ""
    // Example: an empty code, idProvaVida "42", COMPRADOR, no transfer and false give
    // confirmacaoDados/%20/42/COMPRADOR?obterTransf=?isEnotariado=false, which arrives as code ""
    // and idProvaVida "42".
    navigate(
        "confirmacaoDados/${Uri.encode(codigoTransferenciaVeiculo.ifEmpty { " " })}/${Uri.encode(idProvaVida.ifEmpty { " " })}/" +
            "${modoSelecionarSituacao.name}?obterTransf=$transf?isEnotariado=$isEnotariado"
    )
}

/**
 * The helper encodes both codes without the single-space handling and the destination reads them
 * untrimmed, so both must be non-empty.
 */
const val confirmacaoIntencaoRoute = "confirmacaoIntencao/{codigoTransferenciaVeiculo}/{idProvaVida}"

/**
 * Registra a confirmação da intenção de venda.
 */
fun NavGraphBuilder.confirmacaoIntencaoGraph(navigation: NavHostController) {
    composable(route = confirmacaoIntencaoRoute) { entry ->
        ConfirmacaoIntencaoScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!,
            idProvaVida = entry.arguments?.getString("idProvaVida")!!
        )
    }
}

fun navigateToConfirmacaoIntencao(navController: NavController, codigoTransferenciaVeiculo: String, idProvaVida: String) {
    navController.navigate("confirmacaoIntencao/${Uri.encode(codigoTransferenciaVeiculo)}/${Uri.encode(idProvaVida)}")
}

/**
 * Only the transfer code is in the path; the other four values are optional query arguments.
 */
const val confirmarEnderecoRoute =
    "confirmarEndereco/{codigoTransferenciaVeiculo}?obterTransf={obterTransf}?isEnotariado={isEnotariado}?isAlterarEndereco={isAlterarEndereco}?autodeclaracaoResidenciaBody={autodeclaracaoResidenciaBody}"

/**
 * Registra a autodeclaração de residência do comprador. The objects travel as JSON.
 */
fun NavGraphBuilder.confirmarEnderecoGraph(navigation: NavHostController) {
    // Each optional argument has a null default. The two objects are parsed only when non-blank,
    // and the two flags read as false when missing.
    composable(
        route = confirmarEnderecoRoute,
        arguments = listOf(
            navArgument("obterTransf") { nullable = true; defaultValue = null },
            navArgument("isEnotariado") { nullable = true; defaultValue = null },
            navArgument("isAlterarEndereco") { nullable = true; defaultValue = null },
            navArgument("autodeclaracaoResidenciaBody") { nullable = true; defaultValue = null }
        )
    ) { entry ->
        ConfirmarEnderecoScreen(
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!.trim(),
            obterTransf = entry.arguments?.getString("obterTransf")?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, obterTransf::class.java) },
            isEnotariado = entry.arguments?.getString("isEnotariado").toBoolean(),
            isAlterarEndereco = entry.arguments?.getString("isAlterarEndereco").toBoolean(),
            autodeclaracaoResidenciaBody = entry.arguments?.getString("autodeclaracaoResidenciaBody")
                ?.takeIf { it.isNotBlank() }
                ?.let { Gson().fromJson(it, autodeclaracaoResidenciaBody::class.java) }
        )
    }
}

/**
 * Only codigo is required; the defaults give no transfer, no residence declaration and both flags
 * false.
 */
fun NavController.navigateToConfirmarEndereco(
    codigo: String,
    obterTransf: obterTransf? = null,
    isEnotariado: Boolean = false,
    isAlterarEndereco: Boolean = false,
    autodeclaracaoResidenciaBody: autodeclaracaoResidenciaBody? = null
) {
    val transf = obterTransf?.let { Uri.encode(Gson().toJson(it)) } ?: ""
    // Like the transfer, a missing declaration becomes an empty value that the destination reads
    // as null.
    val body = autodeclaracaoResidenciaBody?.let { Uri.encode(Gson().toJson(it)) } ?: ""
    // An empty codigo travels as a single space and is trimmed again on arrival. For instance,
    // codigo "7" with only defaults gives
    // confirmarEndereco/7?obterTransf=?isEnotariado=false?isAlterarEndereco=false?autodeclaracaoResidenciaBody=.
    navigate(
        "confirmarEndereco/${Uri.encode(codigo.ifEmpty { " " })}?obterTransf=$transf?isEnotariado=$isEnotariado" +
            "?isAlterarEndereco=$isAlterarEndereco?autodeclaracaoResidenciaBody=$body"
    )
}

/**
 * Here the transfer JSON is a required path segment, placed before the code.
 */
const val alterarEnderecoRoute = "alterarEndereco/{obterTransf}/{codigoTransferenciaVeiculo}"

/**
 * Registra a alteração do endereço do comprador (e-Notariado).
 */
fun NavGraphBuilder.alterarEnderecoGraph(navigation: NavHostController) {
    // The code is trimmed for the same single-space reason as the other screens in this file.
    composable(route = alterarEnderecoRoute) { entry ->
        AlterarEnderecoScreen(
            obterTransf = Gson().fromJson(entry.arguments?.getString("obterTransf"), obterTransf::class.java),
            navController = navigation,
            codigoTransferenciaVeiculo = entry.arguments?.getString("codigoTransferenciaVeiculo")!!.trim()
        )
    }
}

fun NavController.navigateToAlterarEndereco(obterTransf: obterTransf, codigoTransferenciaVeiculo: String) {
    // An empty code becomes %20 in the path and an empty string after the trim.
    navigate("alterarEndereco/${Uri.encode(Gson().toJson(obterTransf))}/${Uri.encode(codigoTransferenciaVeiculo.ifEmpty { " " })}")
}
