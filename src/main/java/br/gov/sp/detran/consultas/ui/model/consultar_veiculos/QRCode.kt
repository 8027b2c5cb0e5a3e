/*
 * Bundles id, type, attributes and relationships; the linked estado is reached through
 * relationships.estado.links.data.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCode (
    val id : String,
    val type : TypeEnum,
    val attributes: QRCodeAttributes,
    val relationships: QRCodeRelationships
)
