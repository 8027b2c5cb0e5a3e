/*
 * Maps each payment option to an integer code: six numbered installments, then total with discount
 * and total without discount.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

enum class CotaEnum(val value: Int) {
    PARCELA_1(1),
    PARCELA_2(2),
    PARCELA_3(3),
    PARCELA_4(4),
    PARCELA_5(5),
    PARCELA_6(6),
    TOTAL_COM_DESCONTO(7),
    TOTAL_SEM_DESCONTO(8)
}
