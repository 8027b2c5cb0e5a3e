/*
 * Mutable holder of three strings named text, red and ending.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class Descriptions(
    var text: String = "",
    var red: String = "",
    var ending: String = ""
)
