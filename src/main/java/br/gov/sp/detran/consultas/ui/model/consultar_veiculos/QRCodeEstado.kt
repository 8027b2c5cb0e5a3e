/*
 * Has the id, type and attributes shape of QRCode without relationships, and its attributes carry
 * only descricao.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeEstado (
    val id: String,
    val type : TypeEnum,
    val attributes: QRCodeEstadoAttributes
)
