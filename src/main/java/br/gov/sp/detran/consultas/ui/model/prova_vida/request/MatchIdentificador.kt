/*
 * Pairs an identifier's type with its number, both as strings.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.request

data class MatchIdentificador(
    val tipo: String,
    val numero: String
)
