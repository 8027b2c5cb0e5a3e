package br.gov.sp.detran.consultas.ui.model.login

/**
 * State of the login screen's service error sheet: no error, or the device attestation failed for
 * the named service (the service then needs a login).
 */
sealed class ServiceErrorModal {
    data object None : ServiceErrorModal()
    data class AttestationError(val titleService: String) : ServiceErrorModal()

    fun isAttestationError(): Boolean = this is AttestationError
}
