package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

/**
 * Ação sem efeito.
 */
private val DadosPagamentoNoOpAction: () -> Unit = {}
