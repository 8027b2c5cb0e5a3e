/*
 * Carries a Veiculo, its VeiculoResponseIncluded list and the temDebitos and temRestricoes flags;
 * every field has a default, so an instance built with no arguments is valid.
 */
package br.gov.sp.detran.consultas.ui.navigation.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded

data class BaixarPaginaDadosVeiculoNavigationProps (
    val vehicle: Veiculo? = null,
    val included: List<VeiculoResponseIncluded> = emptyList(),
    val temDebitos: Boolean = false,
    val temRestricoes: Boolean = false
)
