/*
 * No-argument handler for a failed biometric attempt: it logs, clears the success flag, marks the
 * view model logged out, calls deslogar and closes the dialog.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.util.Log
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

internal class BiometricAuthErrorAction(
    private val viewModel: LoginViewModel,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        Log.d("Biometria", "erro")
        // The success flag is cleared before the logout steps, and the dialog is dismissed only
        // after all of them.
        viewModel.setShowSucessoLogin(false)
        viewModel.markLoggedOut()
        deslogar()
        onDismissRequest()
    }
}
