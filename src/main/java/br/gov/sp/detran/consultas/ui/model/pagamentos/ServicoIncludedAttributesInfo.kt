/*
 * Holds the nested extra details of an included entry: sub-service codes, a description and two
 * fee amounts.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

 data class ServicoIncludedAttributesInfo(
    val descricaoTipoSubServico :String,
    val codigoSubServico: Int,
    val codigoTipoSubServico: Int,
    val identificadorSubServico:Int,
    val valorTaxa: Double,
    val valorTaxaCorreio: Double)
