/*
 * Ties a QRCode to its estado through one non-null QRCodeRelationshipsEstado.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class QRCodeRelationships (
    val estado : QRCodeRelationshipsEstado
)
