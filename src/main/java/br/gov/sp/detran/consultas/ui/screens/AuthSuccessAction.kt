package br.gov.sp.detran.consultas.ui.screens

import br.gov.sp.detran.consultas.ui.data.RetrofitInstance
import br.gov.sp.detran.consultas.ui.model.login.Login
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

/**
 * Ação de sucesso após o login.
 *
 * Executa o callback de sucesso da tela ([onLoginSuccess]); carrega o access token no singleton
 * [RetrofitInstance] e atualiza o [LoginViewModel] com a flag `setShowSucessoLogin(true)`.
 */
class AuthSuccessAction(
    private val onLoginSuccess: () -> Unit,
    private val viewModel: LoginViewModel
) : () -> Unit {
    /**
     * onLoginSuccess runs before the token is read; with no stored Login, RetrofitInstance is
     * still initialized, with an empty token.
     */
    override fun invoke() {
        onLoginSuccess()
        val tokenForInit: Login? = viewModel.loginDao.getAccessToken()
        RetrofitInstance.initialize(tokenForInit?.access_token ?: "")
        viewModel.setShowSucessoLogin(true)
    }
}
