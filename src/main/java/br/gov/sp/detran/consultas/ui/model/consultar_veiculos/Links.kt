/*
 * Holds one non-null self string and nothing else.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class Links (
    val self : String
)
