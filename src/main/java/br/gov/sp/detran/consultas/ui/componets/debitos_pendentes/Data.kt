/*
 * Holds four Double amounts; the total is passed in, not computed here.
 */
package br.gov.sp.detran.consultas.ui.componets.debitos_pendentes

data class Data(
    val ipva: Double,
    val multas: Double,
    val licenciamento: Double,
    val total: Double
)
