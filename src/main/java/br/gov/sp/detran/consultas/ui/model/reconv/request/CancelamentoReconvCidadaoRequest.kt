/*
 * Holds the cancellation request fields: registro, placa, renavam and cpf_apresentante.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.request

data class CancelamentoReconvCidadaoRequest(
    val registro: String,
    val placa: String,
    val renavam: String,
    val cpf_apresentante: String
)
