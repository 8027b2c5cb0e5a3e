package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

/**
 * Navega para a Tela Inicial.
 */
internal fun PendenciaPagamentoHomeAction(navController: NavController): () -> Unit = {
    navController.navigateToHome()
}
