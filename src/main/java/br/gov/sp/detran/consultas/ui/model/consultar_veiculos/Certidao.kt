/*
 * Wraps an id, a TypeEnum type and CertidaoAttributes as one immutable value.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class Certidao(
    val id: String,
    val type: TypeEnum,
    val attributes: CertidaoAttributes
)
