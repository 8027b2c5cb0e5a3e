/*
 * Holds one required version string, with no default value.
 */
package br.gov.sp.detran.consultas.ui.model

data class JsonAPI(
    val version: String
)
