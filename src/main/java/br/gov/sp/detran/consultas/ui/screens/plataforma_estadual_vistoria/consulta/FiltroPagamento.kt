/*
 * Holds mutable, all-optional criteria for a payment query: two Long bounds, placa, renavam and
 * token, plus two flags defaulting to false.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

data class FiltroPagamento(
    var dataInicio : Long? = null,
    var dataFim : Long? = null,
    var placa: String? = null,
    var renavam : String? = null,
    var token : String? = null,
    var checkedPlaca:Boolean = false,
    var checkedRenavam:Boolean = false
    )
