/*
 * Carries TrafficFines as the result of a response extending BasicResponse.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

data class TrafficFinesResponse(val result: TrafficFines) : BasicResponse()
