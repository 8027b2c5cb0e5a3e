/*
 * Holds one vehicle record from a vistoria query response as an immutable value. It groups plain
 * fields with nested ConsultaVeiculoVistoriaCodigoDescricao values and one
 * ConsultaVeiculoVistoriaProprietario.
 */
package br.gov.sp.detran.consultas.ui.model.vistorias.response

/**
 * Every property is a non-nullable val, so an instance never holds null and never changes after
 * construction. A changed record has to be made with copy(). Equality compares every property,
 * nested objects included. Date fields and anoFabricacao are kept as raw String, and the class
 * does no checking of their format.
 */
data class ConsultaVeiculoVistoriaVeiculo (
    val placa: String,
    val anoModelo: Int,
    val mercosul: Boolean,
    val chassis: String,
    val renavam: Long,
    val codigoMunicipio: Int,
    val descricaoMunicipio: String,
    val uf: String,
    val anoFabricacao: String,
    val dataInclusao: String,
    val dataMovimento: String,
    val dataEmissao: String,
    val anoExercicio: Int,
    val dataEmissaoLicenciamento: String,
    val capacidadePassageiros: Int,
    val capacidadeCarga: Double,
    val potencia: Int,
    val cilindrada: Int,
    val comprimento: Double,
    val pesoBrutoTotal: Double,
    val sinistro: Int,
    val seguradora: Long,
    val numeroMotor: String,
    val marca: ConsultaVeiculoVistoriaCodigoDescricao,
    val categoria: ConsultaVeiculoVistoriaCodigoDescricao,
    val tipo: ConsultaVeiculoVistoriaCodigoDescricao,
    val carroceria: ConsultaVeiculoVistoriaCodigoDescricao,
    val cor: ConsultaVeiculoVistoriaCodigoDescricao,
    val combustivel: ConsultaVeiculoVistoriaCodigoDescricao,
    val especie: ConsultaVeiculoVistoriaCodigoDescricao,
    val origem: ConsultaVeiculoVistoriaCodigoDescricao,
    val monta: ConsultaVeiculoVistoriaCodigoDescricao,
    val proprietario: ConsultaVeiculoVistoriaProprietario
)
