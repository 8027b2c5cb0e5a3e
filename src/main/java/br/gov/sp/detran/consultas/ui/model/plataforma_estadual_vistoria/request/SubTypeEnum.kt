/*
 * Gives each inspection subtype the string it sends. All nine values are distinct, and each one
 * starts with the category string its TypeEnum counterpart carries.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

enum class SubTypeEnum(val value: String) {
    COMPRA_VENDA_VEICULO("SEGURANCA_1"),
    MERA_IDENTIFICACAO("IDENTIFICACAO_1"),
    CLASSIFICACAO_MONTA("ESTRUTURA_1"),
    CONSOLIDACAO_PROPRIEDADE("IDENTIFICACAO_3"),
    TRANSFERENCIA_LOCALIDADE("SEGURANCA_2"),
    LIBERACAO_VEICULO("SEGURANCA_4"),
    CORRECAO_DADOS("SEGURANCA_8"),
    CORINGA("SEGURANCA_9"),
    OUTROS("OUTRAS_OPCOES")
}
