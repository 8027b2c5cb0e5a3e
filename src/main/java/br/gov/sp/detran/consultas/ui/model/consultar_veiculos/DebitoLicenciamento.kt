package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * Wraps an id, a TypeEnum type and DebitoLicenciamentoAttributes, in the same shape as DebitoIPVA.
 */
data class DebitoLicenciamento(
    val id: String,
    val type: TypeEnum,
    val attributes: DebitoLicenciamentoAttributes
)
