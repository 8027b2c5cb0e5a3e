/*
 * Holds only the links object, one step in relationships.estado.links.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeRelationshipsEstado (
    val links : QRCodeRelationshipsEstadoLinks
)
