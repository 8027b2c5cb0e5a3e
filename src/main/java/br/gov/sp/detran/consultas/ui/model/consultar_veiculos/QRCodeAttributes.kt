/*
 * Requires dados and dataExpiracao, while endToEndId and dataPagamento may be null.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeAttributes (
    val dados: String,
    val dataExpiracao: String,
    val endToEndId: String?,
    val dataPagamento: String?
)
