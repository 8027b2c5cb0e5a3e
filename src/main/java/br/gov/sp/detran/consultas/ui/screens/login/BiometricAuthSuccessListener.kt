/*
 * Handles a successful biometric authentication by storing usarBiometria false and ativarBiometria
 * true, the opposite values from the opt-in and opt-out actions. It then picks a destination from
 * primeiroLogin and the vistoria flag, and closes the dialog. The AuthenticationResult is received
 * but not read.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.SharedPreferences
import android.util.Log
import androidx.biometric.BiometricPrompt
import androidx.core.content.edit
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaConsultarPagamento

internal class BiometricAuthSuccessListener(
    private val prefs: SharedPreferences,
    private val prefsVistoria: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : (BiometricPrompt.AuthenticationResult) -> Unit {
    override fun invoke(it: BiometricPrompt.AuthenticationResult) {
        Log.d("Biometria", "suceso")
        prefs.edit { putBoolean("usarBiometria", false) }
        prefs.edit { putBoolean("ativarBiometria", true) }

        // Example: primeiroLogin true and vistoria true opens the vistoria payment lookup; with
        // vistoria false it goes home.
        if (prefs.getBoolean("primeiroLogin", false)) {
            if (prefsVistoria.getBoolean("vistoria", false)) {
                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
            } else {
                navigateToHome(navController)
            }
        } else {
            // Marks the first login before navigating, so a later success skips onboarding.
            prefs.edit { putBoolean("primeiroLogin", true) }
            if (prefsVistoria.getBoolean("vistoria", false)) {
                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
            } else {
                navigateToOnboarding(navController)
            }
        }

        // Runs after navigation on every branch.
        onDismissRequest()
    }
}
