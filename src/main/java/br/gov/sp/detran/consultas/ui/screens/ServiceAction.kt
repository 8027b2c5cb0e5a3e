/*
 * Closed set of two actions; only ListaVeiculos carries service items.
 */
package br.gov.sp.detran.consultas.ui.screens

import br.gov.sp.detran.consultas.ui.model.ServiceItem

sealed class ServiceAction {
    object EmBreve : ServiceAction()
    data class ListaVeiculos(val items: List<ServiceItem>) : ServiceAction()
}
