/*
 * Read-only tariff record with a Double amount kept beside its currency string and validity text.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class ValidarVeiculoVistoriaTarifa(
    val id: String,
    val tipo: String,
    val valor: Double,
    val moeda: String,
    val origem: String,
    val vigencia: String
)
