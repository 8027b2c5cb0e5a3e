/*
 * Names payment services by their fixed string codes.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

enum class CodigoServicoEnum(val value: String) {
    PRIMEIRO_REGISTRO_ESTADO("6"),
    MULTAS_TRANSITO_MILT("10"),
    MULTAS_RENAINF("11"),
    /**
     * Declaration order differs from code order, so use value rather than ordinal.
     */
    TRANSFERENCIA_VEICULO("1"),
    DEBITOS_PENDENTES("7"),
    IPVA("8"),
    LICENCIAMENTO_VEICULO("2"),
    SEGUNDA_VIA_TRANSFERENCIA("5"),
    TAXAS_DETRAN("12"),
}
