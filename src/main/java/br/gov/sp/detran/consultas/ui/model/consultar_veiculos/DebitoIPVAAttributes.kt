package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

/**
 * Holds exercicio as Int, dataVencimento as an unparsed String and valor as Double.
 */
data class DebitoIPVAAttributes(
    val exercicio: Int,
    val dataVencimento: String,
    val valor: Double
)
