/*
 * Pairs an integer codigo with its descricao; data class equality compares both.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class CodigoDescricao(
    val codigo: Int,
    val descricao: String
)
