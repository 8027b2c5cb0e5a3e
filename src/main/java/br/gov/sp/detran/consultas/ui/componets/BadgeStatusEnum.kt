/*
 * Defines three status constants, each holding a readable text value.
 */
package br.gov.sp.detran.consultas.ui.componets

enum class BadgeStatusEnum(val value: String) {
    EMDIA("Em dia"),
    AVENCER("A vencer"),
    ATRASADO("Atrasado")
}
