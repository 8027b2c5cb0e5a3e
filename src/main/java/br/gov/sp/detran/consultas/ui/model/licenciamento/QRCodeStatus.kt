/*
 * Pairs each QR code status with its string code, such as PAGO with "2".
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

enum class QRCodeStatus(val value: String) {
    PAGO("2"),
    ATIVO("1"),
    EXPIRADO("3"),
    INVALIDO("4"),
    NAOPAGO("5")
}
