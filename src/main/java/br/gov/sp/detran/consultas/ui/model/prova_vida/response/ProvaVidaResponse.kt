/*
 * Immutable prova_vida record whose dates stay as unparsed strings and whose status, tipo and
 * counters are plain Ints, so any parsing or meaning is left to the code that reads it.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.response

data class ProvaVidaResponse(
    val id: String,
    val cpf: String,
    val dataCriacao: String,
    val dataExpiracao: String,
    val idSolicitante: String,
    val canalSolicitante: String,
    val realizadoPor: String,
    val idRealizadoPor: String,
    val solicitante: String,
    val motivo: String,
    val tempoExpiracao: Int,
    val tempoReuso: Int,
    val tentativas: Int,
    val status: Int,
    val tipo: Int,
    val dataBloqueioDiario: String,
    val dataRealizacao: String
)
