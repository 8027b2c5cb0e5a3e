/*
 * Maps each reconv status to the string code held in value; the codes skip 4.
 */
package br.gov.sp.detran.consultas.ui.model.reconv

enum class ReconvStatus(val value: String) {
    RECONV_INICIADO("0"),
    VALIDACAO_FACIAL_CONCLUIDA("1"),
    ASSINATURA_VENDEDOR_CONCLUIDA("2"),
    ENCERRADO("3"),
    CONSIGNACAO_CONCLUIDA("5"),
    ASSINATURA_LOJA_CONCLUIDA("6"),
    CANCELADO("7"),
}
