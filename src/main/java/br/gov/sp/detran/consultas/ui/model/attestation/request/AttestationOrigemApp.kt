/*
 * Each enum entry carries a string, and AttestationRequest uses DETRAN_CONSULTA's string as its
 * default origemApp.
 */
package br.gov.sp.detran.consultas.ui.model.attestation.request

enum class AttestationOrigemApp(val value: String) {
    DETRAN_CONSULTA("detranconsultas"),
    DETRAN_MAIS("detran.sp.mais");
}
