/*
 * Groups the veiculo, elegibilidade and tarifa objects of one validation reply with its uuid and
 * isSingle flag.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaBody(
    val uuid: String,
    val isSingle: Boolean,
    val veiculo: ValidarVeiculoVistoriaVeiculo,
    val elegibilidade: ValidarVeiculoVistoriaElegibilidade,
    val tarifa: ValidarVeiculoVistoriaTarifa
)
