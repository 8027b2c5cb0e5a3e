/*
 * Holds licensing debit metadata: an Int qtde and a Double valor.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class DebitoLicenciamentoResponseMeta(
    val qtde: Int,
    val valor: Double
)
