/*
 * Maps QR code states to string codes, but declaration order is not numeric order, so PAGO comes
 * first with value 2.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class EstadoQRCodeEnum(val value: String) {

    PAGO("2"),
    ATIVO("1"),
    EXPIRADO("3"),
    INVALIDO("4"),
    NAOPAGO("5");
}
