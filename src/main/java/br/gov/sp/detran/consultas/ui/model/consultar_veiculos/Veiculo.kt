/*
 * Pairs a vehicle id with its attributes; type defaults to VEICULOS and meta to null.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class Veiculo(
    val id: String,
    val type: TypeEnum = TypeEnum.VEICULOS,
    val attributes: VeiculoAttributes,
    val meta: VeiculoMeta? = null
)
