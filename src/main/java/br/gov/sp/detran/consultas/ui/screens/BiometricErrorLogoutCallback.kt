package br.gov.sp.detran.consultas.ui.screens

import android.content.Context
import android.util.Log

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

/**
 * Callback de erro durante a autenticação biométrica.
 *
 * Desliga a mensagem de sucesso do login, marca `markLoggedOut()` e, a seguir, executa
 * `deslogar(...)`. Fecha o diálogo atual.
 */
class BiometricErrorLogoutCallback(
    private val viewModel: LoginViewModel,
    private val context: Context,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    /**
     * Clears the success flag and marks the session logged out before deslogar runs, then closes
     * the dialog.
     */
    override fun invoke() {
        Log.d("Biometria", "erro")
        viewModel.setShowSucessoLogin(false)
        viewModel.markLoggedOut()
        deslogar(context, navController)
        onDismissRequest()
    }
}
