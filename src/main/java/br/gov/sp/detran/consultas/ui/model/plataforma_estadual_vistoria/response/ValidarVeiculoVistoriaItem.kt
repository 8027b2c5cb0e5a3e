/*
 * One entry of ValidarVeiculoVistoriaResult.items, with placa, renavam, number and its own
 * correlationID.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaItem(
    val placa: String,
    val renavam: String,
    val number: String,
    val correlationID: String
)
