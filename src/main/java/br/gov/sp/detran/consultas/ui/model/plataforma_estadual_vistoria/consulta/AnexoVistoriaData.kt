/*
 * Gson maps the JSON key anexo_vistoria onto the single string anexoVistoria.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class AnexoVistoriaData(
    @SerializedName("anexo_vistoria")
    val anexoVistoria: String
)
