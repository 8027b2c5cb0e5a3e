/*
 * Maps each constant to its lowercase hyphenated type string, such as "tipos-taxa" for TIPO_TAXA.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

/**
 * Match incoming text against type, not against the constant's name.
 */
enum class TypeEnum(val type: String) {
    TIPO_SERVICO("tipos-servico"),
    TIPO_TAXA("tipos-taxa"),
    SERVICOS("servicos"),
    DEBITOS_IPVA("debitos-ipva"),
    DEBITOS_LICENCIAMENTO("debitos-licenciamento"),
    DEBITOS_MILT("debitos-milt"),
    DEBITOS_RENAINF("debitos-renainf"),
    CONDUTOR("condutores"),
    VEICULOS("veiculos"),
    QR_CODE("qr-code")
}
