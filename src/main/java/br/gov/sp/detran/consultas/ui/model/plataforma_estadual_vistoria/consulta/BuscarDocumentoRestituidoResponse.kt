package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

import com.google.gson.annotations.SerializedName

/**
 * Modelo de dados para a resposta do serviço buscarDocumentoRestituido
 */

data class BuscarDocumentoRestituidoResponse(
    @SerializedName("result")
    val result: AnexoVistoriaResult
)
