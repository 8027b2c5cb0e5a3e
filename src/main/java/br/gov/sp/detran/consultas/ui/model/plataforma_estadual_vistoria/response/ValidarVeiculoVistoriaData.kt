/*
 * Pairs a process string with the ValidarVeiculoVistoriaBody it carries.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaData(
    val process: String,
    val body: ValidarVeiculoVistoriaBody
)
