/*
 * Holds one required self string, with no default value.
 */
package br.gov.sp.detran.consultas.ui.model

data class Links(
    val self: String
)
