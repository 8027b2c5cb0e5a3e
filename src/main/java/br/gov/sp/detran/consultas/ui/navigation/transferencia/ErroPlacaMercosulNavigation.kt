package br.gov.sp.detran.consultas.ui.navigation.transferencia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.transferencia.ErroPlacaMercosulScreen

const val erroPlacaMercosulRoute = "erroPlacaMercosul"

/**
 * Registra a tela de Placa Mercosul para Transferência
 * @param navigation Navegador do app
 */
fun NavGraphBuilder.erroPlacaMercosulGraph(navigation: NavController){
    composable(
        route = erroPlacaMercosulRoute
    ){
        // The screen gets the controller itself, so it can navigate on its own; no callbacks are
        // wired here.
        ErroPlacaMercosulScreen(navController = navigation)
    }
}

/**
 * Navega para a tela de Placa Mercosul
 */
fun NavController.navigateToErroPlacaMercosul(){
    this.navigate(erroPlacaMercosulRoute)
}
