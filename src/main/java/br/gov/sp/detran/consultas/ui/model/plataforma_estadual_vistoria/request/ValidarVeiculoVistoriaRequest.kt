package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

/**
 * Every field defaults to null, so callers may set any subset of the four.
 */
data class ValidarVeiculoVistoriaRequest(
    val placa: String? = null,
    val renavam: String? = null,
    val tipo: String? = null,
    val subtipo: String? = null
)
