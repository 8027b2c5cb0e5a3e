package br.gov.sp.detran.consultas.ui.screens

/**
 * Ação executada quando a autenticação falha.
 *
 * Chama o callback de falha fornecido pela tela ([onLoginFailure]).
 */
class AuthFailureAction(
    private val onLoginFailure: () -> Unit
) : () -> Unit {
    /**
     * Only forwards to onLoginFailure; no state changes here.
     */
    override fun invoke() {
        onLoginFailure()
    }
}
