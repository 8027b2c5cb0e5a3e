/*
 * Gives TypeEnum category strings a display label, under a fixed JVM class name for Java callers.
 */
@file:JvmName("ValidarVeiculoVistoriaRequestKt")

package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request

/**
 * The eight pairs collapse to three keys because a repeated key keeps its last value.
 * OUTRAS_OPCOES has no entry, so looking it up returns null.
 */
val typeLabel = mapOf(
    TypeEnum.COMPRA_VENDA_VEICULO.value to "Vistoria de Segurança Veicular",
    TypeEnum.MERA_IDENTIFICACAO.value to "Vistoria de Identificação Veicular",
    TypeEnum.CLASSIFICACAO_MONTA.value to "Vistoria de Estrutura e Alteração Veicular",
    TypeEnum.CONSOLIDACAO_PROPRIEDADE.value to "Vistoria de Identificação Veicular",
    TypeEnum.TRANSFERENCIA_LOCALIDADE.value to "Vistoria de Segurança Veicular",
    TypeEnum.LIBERACAO_VEICULO.value to "Vistoria de Segurança Veicular",
    TypeEnum.CORRECAO_DADOS.value to "Vistoria de Segurança Veicular",
    TypeEnum.CORINGA.value to "Vistoria de Segurança Veicular",
)
