/*
 * Carries a self string plus data that names the related estado.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeRelationshipsEstadoLinks(
    val self : String,
    val data : QRCodeRelationshipsEstadoLinksData
)
