/*
 * Four recognition states: INICIAL, ANALISE, SUCESSO and ERRO.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoReconehcimento {
    INICIAL, ANALISE, SUCESSO, ERRO
}
