/*
 * Six vehicle-selection modes, covering the empty, listed, buyer-side, existing-process and
 * restriction-error cases.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoSelecionarVeiculo {
    SEM_VEICULO,
    POSSUI_PROCESSO,
    LISTA_VEICULOS,
    LISTA_VEICULOS_COMPRADOR,
    COMPRADOR_MENSAGEM_COMPRA,
    ERRO_RESTRICAO
}
