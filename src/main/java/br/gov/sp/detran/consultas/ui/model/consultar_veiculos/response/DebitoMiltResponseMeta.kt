/*
 * Holds Milt debit metadata with an Int qtde and a Double valor.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class DebitoMiltResponseMeta(
    val qtde: Int,
    val valor: Double
)
