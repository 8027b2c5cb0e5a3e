/*
 * Starts a biometric prompt whose outcome handlers are built fresh on each call from the stored
 * prefs, navigation controller, view model and dismiss callback.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

internal class BiometricAuthStartAction(
    private val biometricAuthenticator: BiometricAuthenticator,
    private val activity: FragmentActivity,
    private val prefs: SharedPreferences,
    private val prefsVistoria: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit,
    private val viewModel: LoginViewModel
) : () -> Unit {
    override fun invoke() {
        // The title, subtitle and cancel text are passed by position, so their order must match
        // promptBiometricAuth's parameters.
        biometricAuthenticator.promptBiometricAuth(
            "Autenticação biométrica",
            "Para acessar sua conta",
            "Cancelar",
            activity,
            BiometricAuthSuccessListener(
                prefs = prefs,
                prefsVistoria = prefsVistoria,
                navController = navController,
                onDismissRequest = onDismissRequest
            ),
            BiometricAuthErrorAction(
                viewModel = viewModel,
                onDismissRequest = onDismissRequest
            ),
            BiometricAuthErrorListener(
                viewModel = viewModel,
                onDismissRequest = onDismissRequest
            )
        )
    }
}
