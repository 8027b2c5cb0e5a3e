/*
 * Pairs a title and description with an onClick callback that takes no arguments.
 */
package br.gov.sp.detran.consultas.ui.model

data class ServiceItem(
    val title: String,
    val description: String,
    val onClick: () -> Unit
)
