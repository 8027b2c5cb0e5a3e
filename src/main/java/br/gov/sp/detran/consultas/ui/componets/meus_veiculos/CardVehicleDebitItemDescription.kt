/*
 * Holds one debit entry as a description string paired with a value string.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

data class CardVehicleDebitItemDescription(
    val description: String,
    val value: String
)
