package br.gov.sp.detran.consultas.ui.model.transferencia

/**
 * The codes are explicit, so ordinal and value differ: PAGO has ordinal 0 but value 2.
 */
enum class QrCodeStatus(val value: Int) {
    PAGO(2),
    ATIVO(1),
    EXPIRADO(3),
    INVALIDO(4),
    NAOPAGO(5)
}
