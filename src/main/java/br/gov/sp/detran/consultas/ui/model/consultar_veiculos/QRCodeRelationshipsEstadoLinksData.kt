/*
 * Ends the relationship chain with type and id, where type is a plain String, not TypeEnum.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeRelationshipsEstadoLinksData (
    val type : String,
    val id: String
)
