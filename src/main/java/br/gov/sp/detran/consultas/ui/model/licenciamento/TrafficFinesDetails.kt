/*
 * Describes one traffic fine by issuing agency, description and amount inside a TrafficFines list.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class TrafficFinesDetails(val orgaoAutuador: String, val descricao: String, val valor: Double)
