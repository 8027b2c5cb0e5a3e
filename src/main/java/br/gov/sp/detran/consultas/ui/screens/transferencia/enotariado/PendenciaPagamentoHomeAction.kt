package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

/**
 * Navega para a Tela Inicial.
 */
private fun PendenciaPagamentoHomeAction(navController: NavController): () -> Unit = {
    navController.navigateToHome()
}
