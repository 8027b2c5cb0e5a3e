/*
 * Wraps one service type resource as a type tag, an id and TipoServicoAttributes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TipoServico(val type: String, val id: String, val attributes: TipoServicoAttributes)
