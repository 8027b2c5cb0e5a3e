package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * JSON:API error source: where in the request the error lies, as a JSON pointer into the body or
 * the name of the query parameter. Either may be absent.
 */
data class Source(
    val pointer: String? = null,
    val parameter: String? = null
)
