/*
 * Maps each of the two status constants to the lowercase text held in value.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

enum class StatusCNHEnum(val value: String) {
    ATIVO("ativa"),
    VENCIDO("inativa")
}
