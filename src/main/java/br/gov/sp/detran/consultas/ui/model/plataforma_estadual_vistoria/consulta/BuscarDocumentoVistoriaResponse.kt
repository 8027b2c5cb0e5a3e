package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

/**
 * Modelo de dados para a resposta do serviço buscarDocumentoVistoria
 */

data class BuscarDocumentoVistoriaResponse(
    @SerializedName("result")
    val result: BuscarDocumentoVistoriaResult
)
