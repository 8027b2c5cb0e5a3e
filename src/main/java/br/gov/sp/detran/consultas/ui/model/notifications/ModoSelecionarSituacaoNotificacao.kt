/*
 * Enumerates three selection modes: SEM_NOTIFICACAO, COM_NOTIFICACAO and DETALHE_NOTIFICACAO.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

enum class ModoSelecionarSituacaoNotificacao {
    SEM_NOTIFICACAO,
    COM_NOTIFICACAO,
    DETALHE_NOTIFICACAO
}
