package br.gov.sp.detran.consultas.ui.screens

import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

/**
 * Lança a `Intent` de autenticação recebida pelo launcher de resultado.
 */
class AuthIntentLauncherAction(
    private val authLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : (Intent) -> Unit {
    /**
     * The result comes back through the callback registered with authLauncher, not from this call.
     */
    override fun invoke(authIntent: Intent) {
        authLauncher.launch(authIntent)
    }
}
