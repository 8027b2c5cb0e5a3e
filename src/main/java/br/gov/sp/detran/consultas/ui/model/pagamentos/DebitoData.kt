/*
 * Holds a typed, identified record whose relationships are left untyped as Any.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class DebitoData(
    val type: String,
    val id: String,
    val relationships: Any
)
