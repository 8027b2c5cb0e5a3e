/*
 * Has the same fields as DebitoMiltAttributes: infraction number, string dates, OrgaoAutuador and
 * Double amount.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class DebitoRenainfAttributes(
    val autoInfracao: String,
    val dataInfracao: String,
    val orgaoAutuador: OrgaoAutuador,
    val dataVencimento: String,
    val valor: Double
)
