package br.gov.sp.detran.consultas.ui.screens

import android.content.SharedPreferences

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding

/**
 * Ação do diálogo de biometria.
 * Atualiza as flags no `prefs` (`usarBiometria = true`, `ativarBiometria = false`) e navega de acordo
 * com o primeiro login (onboarding ou home). Fecha o diálogo ao final.
 */
class BiometriaUseAction(
    private val prefs: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        prefs.edit().putBoolean("usarBiometria", true).apply()
        prefs.edit().putBoolean("ativarBiometria", false).apply()
        // "primeiroLogin" reads as false when absent, so only the first run sees onboarding;
        // setting it true sends later runs home.
        if (prefs.getBoolean("primeiroLogin", false)) {
            navigateToHome(navController)
        } else {
            prefs.edit().putBoolean("primeiroLogin", true).apply()
            navigateToOnboarding(navController)
        }
        // Runs after either branch, so the dialog always closes.
        onDismissRequest()
    }
}
