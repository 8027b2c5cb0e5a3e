/*
 * Holds one row's title text together with its value text.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

data class CardVehicleItemRowDescriptionData(
    val title: String,
    val value: String,
)
