package br.gov.sp.detran.consultas.ui.screens

import android.content.SharedPreferences
import android.util.Log

import androidx.biometric.BiometricPrompt
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding

/**
 * Callback executado quando a autenticação biométrica é **bem-sucedida**.
 *
 * Marca `usarBiometria = false` e `ativarBiometria = true`, em seguida navega conforme o fluxo:
 * home (primeiroLogin = true) ou onboarding (primeiroLogin = false).
 * Ao final, sinaliza o fechamento do diálogo pai.
 */
class BiometricSuccessCallback(
    private val prefs: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : (BiometricPrompt.AuthenticationResult) -> Unit {
    /**
     * The result is not read; reaching this callback is enough to switch both flags.
     */
    override fun invoke(result: BiometricPrompt.AuthenticationResult) {
        Log.d("Biometria", "suceso")
        prefs.edit().putBoolean("usarBiometria", false).apply()
        prefs.edit().putBoolean("ativarBiometria", true).apply()
        // An absent "primeiroLogin" reads as false: the first successful authentication goes to
        // onboarding and sets it, so later ones go home.
        if (prefs.getBoolean("primeiroLogin", false)) {
            navigateToHome(navController)
        } else {
            prefs.edit().putBoolean("primeiroLogin", true).apply()
            navigateToOnboarding(navController)
        }
        onDismissRequest()
    }
}
