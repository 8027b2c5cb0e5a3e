/*
 * Names the four states of the signing step, including a completed cancellation.
 */
package br.gov.sp.detran.consultas.ui.model.reconv

enum class AssinaturaMode {
    ASSINANDO,
    SUCCESS,
    ERROR,
    CANCELAMENTO_REALIZADO
}
