/*
 * Holds immutable payment fields: identifiers and codes as Strings, valorTotal as a Double, and
 * expiration as both a Long (expiracao) and a String (dtExpiracao).
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

data class GerarCobrancaPaymentData(
    val id: String,
    val emv: String,
    val txid: String,
    val qrCodePix: String,
    val valorTotal: Double,
    val expiracao: Long,
    val dtExpiracao: String
)
