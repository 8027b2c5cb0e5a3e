/*
 * Removes the stored "vistoria" entry from its SharedPreferences and then navigates home on the
 * activity's NavController, as a callback.
 */
package br.gov.sp.detran.consultas

import android.content.SharedPreferences
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome

class ClearVistoriaAndGoHome(private val prefsVistoria: SharedPreferences, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        prefsVistoria.edit().remove("vistoria").apply()
        navigateToHome(activity.navController)
    }
}
