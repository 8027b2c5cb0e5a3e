/*
 * Every field, dataHoraEmissao and validade included, is a plain unparsed String.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class CertidaoAttributes(
    val renavam: String,
    val placa: String,
    val criadoPor: String,
    val dataHoraEmissao: String,
    val validade: String
)
