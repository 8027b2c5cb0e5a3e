/*
 * Pairs each QR code state with its string code, e.g. PAGO is "2".
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

enum class EstadoQrCodeEnum(val value: String) {
    PAGO("2"),
    ATIVO("1"),
    EXPIRADO("3"),
    INVALIDO("4"),
    NAOPAGO("5")
}
