package br.gov.sp.detran.consultas.ui.screens

import android.content.SharedPreferences

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding

/**
 * Ação do diálogo de biometria.
 *
 * Salva no `prefs` => `usarBiometria = true` e `ativarBiometria = false`. Se já havia um login
 * prévio (`primeiroLogin = true`), navega diretamente para a tela principal; caso contrário marca
 * `primeiroLogin` e navega para o onboarding.
 * Fecha o diálogo com [onDismissRequest].
 */
class BiometriaSkipAction(
    private val prefs: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    /**
     * Does the same as BiometriaUseAction: "usarBiometria" true, "ativarBiometria" false, then
     * first-run routing.
     */
    override fun invoke() {
        prefs.edit().putBoolean("usarBiometria", true).apply()
        prefs.edit().putBoolean("ativarBiometria", false).apply()
        // With no stored "primeiroLogin" the read yields false, so onboarding shows once and the
        // flag keeps later runs on home.
        if (prefs.getBoolean("primeiroLogin", false)) {
            navigateToHome(navController)
        } else {
            prefs.edit().putBoolean("primeiroLogin", true).apply()
            navigateToOnboarding(navController)
        }
        onDismissRequest()
    }
}
