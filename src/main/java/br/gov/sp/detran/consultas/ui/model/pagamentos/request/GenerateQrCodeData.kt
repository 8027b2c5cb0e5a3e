/*
 * Describes a primary resource by type and id, with links to related resources.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

data class GenerateQrCodeData(
    val type: String,
    val id: String,
    val relationships: GenerateQrCodeDataRelationships
)
