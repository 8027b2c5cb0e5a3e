/*
 * Holds optional attribute values; every field defaults to null, so a caller sets only those
 * relevant to one resource.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos.request

/**
 * Code fields are strings, the same type as the value held by the code enums.
 */
data class GenerateQrCodeIncludedAttributes(
    val codigoservico: String? = null,
    val subservico: String? = null,
    val codigotiposubservico: String? = null,
    val ipvaParcelado: Boolean? = null,
    val ipvaAnterior: Boolean? = null,
    val cpf: String? = null,
    val cnpj: String? = null,
    val renavam: String? = null,
    val placa: String? = null,
    val marcaModelo: String? = null,
    val temDebitos: Boolean? = null,
    val temRestricoes: Boolean? = null
)
