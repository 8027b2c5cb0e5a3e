/*
 * Collects a flow of intents and hands each emitted intent to the activity-result launcher, so the
 * result of every screen it opens goes back to whatever registered that launcher.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import kotlinx.coroutines.flow.FlowCollector

internal class AuthIntentLaunchCollector<T>(
    private val authLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) : FlowCollector<Intent> {
    /**
     * Runs once per emitted intent, in emission order; launch itself does not suspend.
     */
    override suspend fun emit(intent: Intent) {
        authLauncher.launch(intent)
    }
}
