package br.gov.sp.detran.consultas.ui.navigation.licenciamento

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

import br.gov.sp.detran.consultas.ui.screens.licenciamento.SemVeiculosScreen

/**
 * Rota para a tela "Sem Veículo".
 * Usada no fluxo de licenciamento.
 */
const val licenciamentoSemVeiculoRoute = "licenciamento/semVeiculo"

/**
 * Adiciona o grafo de navegação para a tela "Sem Veículo".
 */
fun NavGraphBuilder.licenciamentoSemVeiculoGraph() {
    // The screen takes no callbacks, so this graph needs no NavController.
    composable(licenciamentoSemVeiculoRoute) {
        SemVeiculosScreen()
    }
}

/**
 * Navega para a tela de "Sem Veículo" no fluxo de licenciamento.
 */
fun NavController.navigateToLicenciamentoSemVeiculo() {
    // Each call pushes a new entry onto the back stack.
    navigate(licenciamentoSemVeiculoRoute)
}
