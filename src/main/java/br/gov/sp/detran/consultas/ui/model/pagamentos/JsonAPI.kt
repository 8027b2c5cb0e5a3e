/*
 * Carries the version string from a response's jsonapi member.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class JsonAPI(
    val version: String
)
