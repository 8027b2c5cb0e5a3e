/*
 * Holds IPVA debit metadata as an Int qtde and a Double valor.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class DebitoIPVAResponseMeta(
    val qtde: Int,
    val valor: Double
)
