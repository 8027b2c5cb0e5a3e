package br.gov.sp.detran.consultas.ui.navigation.transferencia

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.transferencia.SemVeiculoScreen

const val semVeiculoRoute = "semVeiculo"

/**
 * Registra a tela de Sem Veículo para Transferência
 */
fun NavGraphBuilder.semVeiculoGraph(){
    composable(
        route = semVeiculoRoute
    ){
        // This screen gets no controller or callback, so this graph wires no navigation away from
        // it.
        SemVeiculoScreen()
    }
}

/**
 * Navega para a tela de Sem Veículo para Transferência
 */
fun NavController.navigateToSemVeiculo(){
    this.navigate(semVeiculoRoute)
}
