/*
 * Same shape as AnexoVistoriaData: Gson reads the anexo_vistoria key into anexoVistoria.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

data class BuscarDocumentoVistoriaData(
    @SerializedName("anexo_vistoria")
    val anexoVistoria: String
)
