package br.gov.sp.detran.consultas.ui.screens

import android.content.Context
import android.util.Log

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

/**
 * Callback executado para erros informados com código.
 *
 * Comporta-se como o caso anterior: logout e fechamento do diálogo.
 */
class BiometricErrorCallback(
    private val viewModel: LoginViewModel,
    private val context: Context,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : (Int, CharSequence) -> Unit {
    /**
     * errorCode and errorString are not read, so every error code takes the same logout path as
     * BiometricErrorLogoutCallback.
     */
    override fun invoke(errorCode: Int, errorString: CharSequence) {
        Log.d("Biometria", "erro")
        viewModel.setShowSucessoLogin(false)
        viewModel.markLoggedOut()
        deslogar(context, navController)
        onDismissRequest()
    }
}
