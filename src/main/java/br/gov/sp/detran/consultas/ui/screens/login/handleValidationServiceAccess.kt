package br.gov.sp.detran.consultas.ui.screens.login

import android.app.Activity
import androidx.compose.runtime.MutableState
import br.gov.sp.detran.consultas.ui.model.login.ServiceErrorModal
import br.gov.sp.detran.consultas.utils.Attestation

/**
 * A service open without login needs the device attestation: when it passes, onAccess runs;
 * when it fails, the error sheet is raised for that service.
 */
internal fun handleValidationServiceAccess(
    activity: Activity,
    serviceErrorModalDelegate: MutableState<ServiceErrorModal>,
    titleService: String,
    onAccess: () -> Unit
) {
    Attestation.ensure(
        activity = activity,
        onSuccess = {
            serviceErrorModalDelegate.value = ServiceErrorModal.None
            onAccess()
        },
        onFailure = {
            serviceErrorModalDelegate.value = ServiceErrorModal.AttestationError(titleService)
        }
    )
}
