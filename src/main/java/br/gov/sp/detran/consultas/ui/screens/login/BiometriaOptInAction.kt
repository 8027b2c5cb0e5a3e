/*
 * Records in prefs that usarBiometria is true and ativarBiometria is false, then navigates based
 * on two stored booleans and finally closes the dialog. A user whose primeiroLogin is not yet set
 * gets it set and is sent to onboarding, while one already marked goes home. When the vistoria
 * flag in prefsVistoria is set, both cases go to the vistoria payment lookup instead.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaConsultarPagamento

internal class BiometriaOptInAction(
    private val prefs: SharedPreferences,
    private val prefsVistoria: SharedPreferences,
    private val navController: NavController,
    private val onDismissRequest: () -> Unit
) : () -> Unit {
    override fun invoke() {
        prefs.edit { putBoolean("usarBiometria", true) }
        prefs.edit { putBoolean("ativarBiometria", false) }

        // Example: primeiroLogin false and vistoria false writes primeiroLogin true and opens
        // onboarding, so the next call with vistoria still false goes home.
        if (prefs.getBoolean("primeiroLogin", false)) {
            if (prefsVistoria.getBoolean("vistoria", false)) {
                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
            } else {
                navigateToHome(navController)
            }
        } else {
            // Written before navigating, so onboarding is reached only once per stored prefs.
            prefs.edit { putBoolean("primeiroLogin", true) }
            if (prefsVistoria.getBoolean("vistoria", false)) {
                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
            } else {
                navigateToOnboarding(navController)
            }
        }

        // Called after navigation on every path, so the dialog closes whichever destination was
        // picked.
        onDismissRequest()
    }
}
