/*
 * Handles a biometrics switch change: when biometrics is available, turning it on opens the bottom
 * sheet and turning it off stores false and then runs the profile-modal callback; otherwise it
 * only shows the service alert.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import android.content.SharedPreferences
import androidx.compose.runtime.MutableState

internal class BiometriaToggleHandler(
    private val prefsBiometria: SharedPreferences,
    private val onOpenModalPerfil: () -> Unit,
    private val temBiometriaDelegate: MutableState<Boolean>,
    private val showModalBottomSheetDelegate: MutableState<Boolean>,
    private val showAlertServiceDelegate: MutableState<Boolean>
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (temBiometriaDelegate.value) {
            if (isChecked) {
                // The preference is not written on this path.
                showModalBottomSheetDelegate.value = true
            } else {
                prefsBiometria.edit().putBoolean("ativarBiometria", false).apply()
                onOpenModalPerfil()
            }
        } else {
            showAlertServiceDelegate.value = true
        }
    }
}
