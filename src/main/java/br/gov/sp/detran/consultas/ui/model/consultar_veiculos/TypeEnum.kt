/*
 * Links each JSON:API resource kind to its lowercase, hyphenated type string, kept in type.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

enum class TypeEnum(val type: String) {
    VEICULOS("veiculos"),
    DEBITOS_IPVA("debitos-ipva"),
    DEBITOS_LICENCIAMENTO("debitos-licenciamento"),
    DEBITOS_MILT("debitos-milt"),
    DEBITOS_RENAINF("debitos-renainf"),
    TAXAS("taxas"),
    /**
     * QRCODE_ESTADO reuses this qr-code stem with an estados prefix.
     */
    QRCODE("qr-code"),
    QRCODE_ESTADO("estados-qr-code"),
    CERTIDAO("certidoes"),
    DOCUMENTO("documentos")
}
