/*
 * Holds one entry of a response's included list, made of its type tag, id and attributes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class ServicoIncluded(val type: String, val id: String, val attributes: ServicoIncludedAttributes)
