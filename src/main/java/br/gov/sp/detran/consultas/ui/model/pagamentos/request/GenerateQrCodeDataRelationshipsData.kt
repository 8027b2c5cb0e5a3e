/*
 * Points to another resource by type and id, without its attributes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

data class GenerateQrCodeDataRelationshipsData(
    val type: String,
    val id: String
)
