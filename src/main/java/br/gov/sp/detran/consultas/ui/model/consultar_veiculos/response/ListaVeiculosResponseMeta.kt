/*
 * Carries only the Int qtde, which mockVeiculos sets to its list size, 3.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class ListaVeiculosResponseMeta(
    val qtde: Int,
)
