package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToPagamentoPixTdv

/**
 * Navega para "Pix pela própria TDV" com o código da transferência.
 */
internal fun DadosPagamentoPixAction(navController: NavController, obterTransf: obterTransf): () -> Unit = {
    navigateToPagamentoPixTdv(navController, obterTransf.codigoTransferenciaVeiculo!!)
}
