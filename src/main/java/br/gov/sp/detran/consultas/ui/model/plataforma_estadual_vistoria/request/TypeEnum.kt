/*
 * Gives each inspection type its category string. Values repeat (five SEGURANCA, two
 * IDENTIFICACAO), so a value cannot be traced back to a single constant.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

enum class TypeEnum(val value: String) {
    COMPRA_VENDA_VEICULO("SEGURANCA"),
    MERA_IDENTIFICACAO("IDENTIFICACAO"),
    CLASSIFICACAO_MONTA("ESTRUTURA"),
    CONSOLIDACAO_PROPRIEDADE("IDENTIFICACAO"),
    TRANSFERENCIA_LOCALIDADE("SEGURANCA"),
    LIBERACAO_VEICULO("SEGURANCA"),
    CORRECAO_DADOS("SEGURANCA"),
    CORINGA("SEGURANCA"),
    OUTROS("OUTRAS_OPCOES")
}
