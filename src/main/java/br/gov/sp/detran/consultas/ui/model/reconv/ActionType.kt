/*
 * Lists the actions a flow can carry; NULL, the ReconvParams default, means no action.
 */
package br.gov.sp.detran.consultas.ui.model.reconv

enum class ActionType {
    ASSINAR,
    CANCELAR,
    NULL
}
