/*
 * Defines a closed set of four analysis states.
 */
package br.gov.sp.detran.consultas.ui.model.transferencia

enum class ModoAnalise {
    ANALISE, SUCESSO, ERRO, POSSUI
}
