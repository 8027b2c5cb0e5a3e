/*
 * Flat string fields for an included record, all declared non-nullable, including placa and
 * renavam.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoIncludedAttributes(
    val placa: String,
    val renavam: String,
    val criadoPor: String,
    val dataHoraEmissao: String,
    val nomeDoc: String,
    val sysId_cnm: String
)
