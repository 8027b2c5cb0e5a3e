package br.gov.sp.detran.consultas.ui.screens

import android.content.Context
import android.content.SharedPreferences

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.screens.login.BiometricAuthenticator
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

/**
 * Inicializa o diálogo de autenticação biométrica com callbacks de sucesso e erro.
 *
 * Usa [BiometricAuthenticator] para exibir o prompt, passando título, subtítulo, botão de
 * cancelamento e os três callbacks (`BiometricSuccessCallback`, `BiometricErrorLogoutCallback` e
 * `BiometricErrorCallback`).
 */
class BiometricPromptStarter(
    private val biometricAuthenticator: BiometricAuthenticator,
    private val activity: FragmentActivity,
    private val prefs: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit,
    private val viewModel: LoginViewModel,
    private val context: Context
) : () -> Unit {
    /**
     * Each call builds fresh callbacks that share one navController and onDismissRequest, so
     * success and both error paths close the same dialog.
     */
    override fun invoke() {
        // The arguments are positional: title, subtitle, cancel label, activity, then success, the
        // no-argument error callback and the coded error callback.
        biometricAuthenticator.promptBiometricAuth(
            "Autenticação biométrica",
            "Para acessar sua conta",
            "Cancelar",
            activity,
            BiometricSuccessCallback(prefs, navController, onDismissRequest),
            BiometricErrorLogoutCallback(
                viewModel,
                context,
                navController,
                onDismissRequest
            ),
            BiometricErrorCallback(
                viewModel,
                context,
                navController,
                onDismissRequest
            )
        )
    }
}
