/*
 * Enumerates notification categories, each carrying a string equal to its constant name.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

enum class NotificationType(val value: String) {
    TDV("TDV"),
    RECONV("RECONV"),
    GERAL("GERAL")
}
