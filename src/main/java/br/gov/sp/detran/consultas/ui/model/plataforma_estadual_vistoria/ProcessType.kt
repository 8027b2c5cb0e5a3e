/*
 * Process options, each tied to a fixed string code; OthersProcessType keeps further codes in the
 * same format.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

enum class ProcessType(val value: String) {
    COMPRA_VENDA_VEICULO("SEGURANCA_1"),
    MERA_IDENTIFICACAO("IDENTIFICACAO_1"),
    CLASSIFICACAO_MONTA("ESTRUTURA_1"),
    OUTROS("SEGURANCA_9"),
    CONSULTAR_PAGAMENTO("SEGURANCA_10"),
    CONSULTAR_VEICULO("SEGURANCA_11")
}
