/*
 * Gives each debit kind a fixed integer code: 5, 6 and 7.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

enum class DebitType(val type: Int) {
    LICENCIAMENTO(5),
    IPVA(6),
    MULTAS(7),
}
