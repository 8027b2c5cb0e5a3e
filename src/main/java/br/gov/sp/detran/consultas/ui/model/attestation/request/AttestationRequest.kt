/*
 * Holds three strings, with origemApp defaulting to DETRAN_CONSULTA's value, so a caller that
 * omits it must pass token by name.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.request

data class AttestationRequest(
    val agent: String,
    val origemApp: String = AttestationOrigemApp.DETRAN_CONSULTA.value,
    val token: String
)
