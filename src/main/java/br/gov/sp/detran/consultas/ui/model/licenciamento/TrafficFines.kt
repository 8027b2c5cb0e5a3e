/*
 * Groups the fine details with a total that is supplied separately, not summed from them here.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.io.Serializable

data class TrafficFines(val multas: ArrayList<TrafficFinesDetails>, val valorTotal: Double) : Serializable
