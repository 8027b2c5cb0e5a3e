/*
 * Summary totals where the count and points are Int but the value is String.
 */
package br.gov.sp.detran.consultas.ui.model.dashboard

data class ListaMultasMeta(
    val totalDeMultas: Int,
    val valorTotalMultas: String,
    val pontuacaoTotalMultas: Int
)
