/*
 * Lists three QR code states; each value equals its constant's name, so value and name give the
 * same text.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response

enum class StatusQrCode(val value: String) {
    AGUARDANDO_PAGAMENTO("AGUARDANDO_PAGAMENTO"),
    LIQUIDADO("LIQUIDADO"),
    EXPIRADO("EXPIRADO")
}
