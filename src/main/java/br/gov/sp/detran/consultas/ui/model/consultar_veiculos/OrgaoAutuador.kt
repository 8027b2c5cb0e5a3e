/*
 * Pairs an integer codigo with a nome string in one immutable value.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class OrgaoAutuador(
    val codigo: Int,
    val nome: String
)
