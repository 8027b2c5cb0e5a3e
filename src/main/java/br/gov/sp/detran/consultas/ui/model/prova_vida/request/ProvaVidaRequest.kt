/*
 * Immutable value holding the fields of a prova_vida request; Kotlin generates equals, hashCode,
 * copy and toString.
 */
package br.gov.sp.detran.consultas.ui.model.prova_vida.request

data class ProvaVidaRequest(
    val tipo: Int,
    val cpf: String,
    val tempoExpiracao: Int,
    val tempoReuso: Int,
    val solicitante: String,
    val idSolicitante: String,
    val canalSolicitante: String,
    val motivo: String,
    val pushTitulo: String,
    val pushMensagem: String
)
