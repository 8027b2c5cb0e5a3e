package br.gov.sp.detran.consultas.ui.navigation.transferencia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.transferencia.ErroRestricaoScreen

/**
 * This route constant has no "Route" suffix, but both functions below use it as the route.
 */
const val erroRestricao = "erroRestricao"
/**
 *Registra a tela de Veículo Restrito para Transferência
 * @param navigation Navegador
 */
fun NavGraphBuilder.erroRestricaoGraph(navigation: NavController){
    composable(
        route = erroRestricao
    ){
        ErroRestricaoScreen(navController = navigation)
    }
}
/**
 * Navega para a tela de Veículo Restrito para Transferência
 */
fun NavController.navigateToErroRestricao(){
    this.navigate(erroRestricao)
}
