/*
 * Groups the vehicle's plate, renavam, make and model, and colour, all as text.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class VeiculoPagamento(
    val placa: String,
    val renavam: String,
    val marcaModelo: String,
    val cor: String
)
