package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * Wraps an id, a TypeEnum type and DebitoIPVAAttributes, in the same shape as Certidao.
 */
data class DebitoIPVA(
    val id: String,
    val type: TypeEnum,
    val attributes: DebitoIPVAAttributes
)
