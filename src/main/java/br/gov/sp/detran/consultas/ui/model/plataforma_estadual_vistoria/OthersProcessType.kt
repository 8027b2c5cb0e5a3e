/*
 * Maps each process option to the fixed string code carried in its value.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

enum class OthersProcessType(val value: String) {
    CONSOLIDACAO_PROPRIEDADE("IDENTIFICACAO_3"),
    TRANSFERENCIA_LOCALIDADE("SEGURANCA_2"),
    LIBERACAO_VEICULO("SEGURANCA_4"),
    CORRECAO_DADOS("SEGURANCA_8")
}
