/*
 * Outer reply type whose only field is the ValidarVeiculoVistoriaResult.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaResponse(
    val result: ValidarVeiculoVistoriaResult
)
