package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToPagamentoPixTdv

/**
 * Navega para "Pix pela própria TDV" passando o codigoTransf.
 */
internal fun PendenciaPagamentoPixAction(navController: NavController, codigoTransf: String): () -> Unit = {
    navigateToPagamentoPixTdv(navController, codigoTransf)
}
