/*
 * Holds a service type's name and codigo_sefaz, both kept as plain strings.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

data class TipoServicoAttributes(val name: String, val codigo_sefaz: String)
