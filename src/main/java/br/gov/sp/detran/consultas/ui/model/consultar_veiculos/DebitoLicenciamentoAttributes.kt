package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * Has the same three fields as DebitoIPVAAttributes, yet as a separate type it never equals one.
 */
data class DebitoLicenciamentoAttributes(
    val exercicio: Int,
    val dataVencimento: String,
    val valor: Double
)
