/*
 * Serves as the body of a Compose disposable effect: each invoke registers a preference change
 * listener and returns a result whose dispose removes that same listener, so registration and
 * removal stay paired.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import android.content.SharedPreferences
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState

// Keeps the state in sync with the stored biometrics preference while the effect is active.
internal class BiometriaListenerEffect(
    private val prefsBiometria: SharedPreferences,
    private val ativarBiometriaState: MutableState<Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(disposableEffect: DisposableEffectScope): DisposableEffectResult {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { sharedPrefs, key ->
            if (key == "ativarBiometria") {
                ativarBiometriaState.value = sharedPrefs.getBoolean("ativarBiometria", false)
            }
        }

        prefsBiometria.registerOnSharedPreferenceChangeListener(listener)

        return object : DisposableEffectResult {
            override fun dispose() {
                // This must be the same listener instance that was registered.
                prefsBiometria.unregisterOnSharedPreferenceChangeListener(listener)
            }
        }
    }
}
