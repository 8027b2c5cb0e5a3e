package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

/**
 * Ação sem efeito.
 */
private val PendenciaPagamentoNoOpAction2: () -> Unit = {}
