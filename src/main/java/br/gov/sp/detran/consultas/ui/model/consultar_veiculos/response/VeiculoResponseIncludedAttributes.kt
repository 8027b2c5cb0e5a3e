/*
 * Carries the attribute values of one included item of a vehicle query response; every field
 * except valor and vencimento is nullable.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class VeiculoResponseIncludedAttributes(
    val exercicio: Int? = null,
    val nomeServico: String? = null,
    val tipoServico: Int?,
    val valor: Double,
    val vencimento: String,
    val autoInfracao: String? = null,
    val dataInfracao: String? = null,
    val codigoOrgaoAutuador: Int? = null,
    val nomeOrgaoAutuador: String? = null,
    val descricao: String? = null,
    val dataHora: String? = null,
    val local: String? = null,
    val municipio: String? = null
)
