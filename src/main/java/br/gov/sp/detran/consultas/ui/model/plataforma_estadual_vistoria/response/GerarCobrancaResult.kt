/*
 * Holds a success flag, message, correlationID, pevType and payload; every field is non-nullable,
 * so an instance always has data, even when success is false.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarCobrancaResult(
    val success: Boolean,
    val message: String,
    val correlationID: String,
    val pevType: String,
    val data: GerarCobrancaData
)
