/*
 * Groups three links, each holding a type and an id; Gson reads and writes the service-type link
 * under its hyphenated key.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

import com.google.gson.annotations.SerializedName

data class GenerateQrCodeDataRelationships(
    @SerializedName("tipos-servico")
    val tiposServico: GenerateQrCodeDataRelationshipsData,
    val condutor: GenerateQrCodeDataRelationshipsData,
    val veiculos: GenerateQrCodeDataRelationshipsData,
)
