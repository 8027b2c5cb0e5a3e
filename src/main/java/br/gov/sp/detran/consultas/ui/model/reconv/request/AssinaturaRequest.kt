/*
 * Holds registro, documento and autorizacao for a signing request, plus the is_app flag.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.request

data class AssinaturaRequest(
    val registro: String,
    val documento: String,
    val autorizacao: String,
    val is_app: Boolean
)
