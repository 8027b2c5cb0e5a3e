/*
 * Holds the facial validation request fields: registro, origem, a liveness flag and prova_id.
 */
package br.gov.sp.detran.consultas.ui.model.reconv.request

data class ValidacaoFacialRequest(
    val registro: String,
    val origem: String,
    val liveness: Boolean,
    val prova_id: String
)
