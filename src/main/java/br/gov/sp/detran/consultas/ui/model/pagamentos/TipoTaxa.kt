/*
 * Wraps a type tag, id and TipoTaxaAttributes, in the same shape as TipoServico.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TipoTaxa(val type: String, val id: String, val attributes: TipoTaxaAttributes)
