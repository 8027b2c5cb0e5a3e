/*
 * Bundles registro, placa, renavam and cnpj with an actionType that is NULL when omitted.
 */
package br.gov.sp.detran.consultas.ui.model.reconv

data class ReconvParams(
    val registro: String,
    val placa: String,
    val renavam: String,
    val cnpj: String,
    val actionType: ActionType = ActionType.NULL
)
