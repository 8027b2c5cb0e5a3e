package br.gov.sp.detran.consultas.utils

import android.app.Activity
import com.google.firebase.appcheck.FirebaseAppCheck

/**
 * Device attestation for the services used without a login (consultar peças): an App Check token
 * from the provider DetranApplication installs (Play Integrity). The backend exchanges it for a
 * public access token.
 *
 * The callbacks run on the main thread, and only while [activity] is alive.
 */
object Attestation {

    fun ensure(
        activity: Activity,
        onSuccess: (String) -> Unit,
        onFailure: (Exception) -> Unit
    ) {
        FirebaseAppCheck.getInstance().getAppCheckToken(false)
            .addOnSuccessListener(activity) { result -> onSuccess(result.token) }
            .addOnFailureListener(activity) { e -> onFailure(e) }
    }
}
