/*
 * Identifies a resource by type and id, leaving relationships untyped as Any.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class ServicoData(
    val type: String,
    val id: String,
    val relationships: Any
)
