/*
 * Holds a single version string and nothing else.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class JsonApi(
    val version: String
)
