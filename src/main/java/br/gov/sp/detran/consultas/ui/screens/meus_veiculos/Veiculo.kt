/*
 * Holds one vehicle's placa and modelo, as shown on each card.
 */
package br.gov.sp.detran.consultas.ui.screens.meus_veiculos

data class Veiculo(
    val placa: String,
    val modelo: String
)
