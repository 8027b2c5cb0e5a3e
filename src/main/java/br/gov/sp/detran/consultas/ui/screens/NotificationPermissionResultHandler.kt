package br.gov.sp.detran.consultas.ui.screens

/**
 * Handler do resultado da solicitação de permissão de notificações.
 *
 * Não executa nenhuma ação com o resultado.
 */
object NotificationPermissionResultHandler : (Boolean) -> Unit {
    /**
     * Grant and denial are treated alike; the outcome is discarded.
     */
    override fun invoke(granted: Boolean) {
        // Não é necessário fazer nada aqui
    }
}
