/*
 * Two-argument error callback that takes an error code and message and runs the same steps as
 * BiometricAuthErrorAction.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.util.Log
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

internal class BiometricAuthErrorListener(
    private val viewModel: LoginViewModel,
    private val onDismissRequest: () -> Unit
) : (Int, CharSequence) -> Unit {
    /**
     * Every errorCode and errString take the same path; neither changes what happens.
     */
    override fun invoke(errorCode: Int, errString: CharSequence) {
        Log.d("Biometria", "erro")
        viewModel.setShowSucessoLogin(false)
        viewModel.markLoggedOut()
        deslogar()
        onDismissRequest()
    }
}
