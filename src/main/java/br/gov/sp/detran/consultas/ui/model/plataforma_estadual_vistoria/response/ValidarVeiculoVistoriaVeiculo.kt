/*
 * Read-only vehicle record; only the two year fields are Int, and every other attribute stays a
 * plain String.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaVeiculo(
    val placa: String,
    val renavam: String,
    val chassi: String,
    val marcaModelo: String,
    val anoModelo: Int,
    val anoFabricacao: Int,
    val cor: String,
    val categoria: String,
    val municipio: String,
    val docProprietario: String,
    val uf: String
)
