/*
 * Tags that StepConfig.contentType uses to tell steps apart; constants carry no value.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

enum class StepContentType {
    TIPO_PROCESSO,
    SELECAO_OPCOES,
    DADOS_VEICULOS,
    CONFIRMAR_VALORES,
    PAGAMENTO,
    PAGAMENTO_STATUS,
    DOCUMENTO,
    TIPO_CONSULTA,
    CONSULTA_PAGAMENTO,
    CONSULTA_VISTORIA
}
