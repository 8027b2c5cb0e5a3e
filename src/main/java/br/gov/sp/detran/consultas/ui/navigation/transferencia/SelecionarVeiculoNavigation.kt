package br.gov.sp.detran.consultas.ui.navigation.transferencia

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoAnalise
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.screens.transferencia.AnaliseRequisitoScreen
import br.gov.sp.detran.consultas.ui.screens.transferencia.SelecionarVeiculoScreen
import com.google.gson.Gson

const val selecionarVeiculoRoute = "selecionarVeiculo/{modo}"

/**
 * Registra a tela de seleção de veículo; {modo} é o nome de um ModoSelecionarSituacao.
 */
fun NavGraphBuilder.selecionarVeiculoGraph(navigation: NavHostController) {
    composable(route = selecionarVeiculoRoute) { entry ->
        val modo = ModoSelecionarSituacao.valueOf(entry.arguments?.getString("modo")!!)
        SelecionarVeiculoScreen(navController = navigation, modo = modo)
    }
}

/**
 * Navega para a seleção de veículo do vendedor ou do comprador.
 */
fun navigateToSelecionarVeiculo(navController: NavController, modoSelecionarSituacao: ModoSelecionarSituacao) {
    navController.navigate("selecionarVeiculo/${modoSelecionarSituacao.name}")
}

const val analiseRequisitoRoute = "analise_requisito/{modo}/{veiculo}"

/**
 * Registra a tela de análise de requisitos; {veiculo} leva o VeiculoVendedor escolhido em JSON.
 */
fun NavGraphBuilder.analiseRequisitoGraph(navigation: NavHostController) {
    composable(route = analiseRequisitoRoute) { entry ->
        val modo = ModoAnalise.valueOf(entry.arguments?.getString("modo")!!)
        val veiculo = Gson().fromJson(entry.arguments?.getString("veiculo"), VeiculoVendedor::class.java)
        AnaliseRequisitoScreen(navController = navigation, modo = modo, veiculo = veiculo)
    }
}

/**
 * Navega para a análise de requisitos do veículo que o vendedor escolheu.
 */
fun NavController.navigateToAnaliseRequisito(modo: ModoAnalise, veiculo: VeiculoVendedor) {
    navigate("analise_requisito/${modo.name}/${Uri.encode(Gson().toJson(veiculo))}")
}
