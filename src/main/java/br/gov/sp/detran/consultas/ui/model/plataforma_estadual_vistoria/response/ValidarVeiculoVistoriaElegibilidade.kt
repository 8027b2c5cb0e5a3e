/*
 * Pairs the podeVistoriar flag with the motivo text for one validation.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaElegibilidade(
    val podeVistoriar: Boolean,
    val motivo: String
)
