/*
 * Result envelope with a success flag, message, correlationID, one data payload, an items list and
 * an errors list.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

/**
 * The errors list is typed as Any, so each element must be checked for its type before use.
 */
data class ValidarVeiculoVistoriaResult(
    val success: Boolean,
    val message: String,
    val correlationID: String,
    val data: ValidarVeiculoVistoriaData,
    val items: List<ValidarVeiculoVistoriaItem>,
    val errors: List<Any>
)
