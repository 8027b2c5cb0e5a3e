/*
 * Carries a debt's infraction number, dates kept as plain strings, issuing OrgaoAutuador and
 * Double amount.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class DebitoMiltAttributes(
    val autoInfracao: String,
    val dataInfracao: String,
    val orgaoAutuador: OrgaoAutuador,
    val dataVencimento: String,
    val valor: Double
)
