/*
 * Holds a description and a value, both as plain strings.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

data class CardVehicleDebitItemDescription(
    val description: String,
    val value: String,
)
