/*
 * Holds a code and a name, both nullable, so absent values stay null.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class OrgaoAutuador(
    val codigo: String?,
    val nome: String?
)
