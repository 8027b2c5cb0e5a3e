/*
 * Holds a count and an amount, each nullable and null unless supplied.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class DebitoMeta(
    val qtdeDebitosMILT: Int? = null,
    val valorDebitosMILT: Double? = null
)
