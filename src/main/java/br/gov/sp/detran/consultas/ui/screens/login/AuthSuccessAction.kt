/*
 * Function object for a successful login: it runs the caller's success callback, then raises the
 * view model's success flag.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

internal class AuthSuccessAction(
    private val onLoginSuccess: () -> Unit,
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        onLoginSuccess()
        // Set only after onLoginSuccess returns, so the callback still sees the flag's earlier
        // value.
        viewModel.setShowSucessoLogin(true)
    }
}
