/*
 * Carries the data of one vehicle: plate, owner, identifying numbers, municipality, coded
 * descriptions such as make, color and fuel, and years.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class VeiculoAttributes(
    val placa: String,
    val idProprietario: String,
    val nomeProprietario: String,
    val chassi: String,
    val renavam: String,
    val espelho: String,
    val codigoMunicipio: Int,
    val nomeMunicipio: String,
    val uf: String,
    val marcaModelo: CodigoDescricao,
    val categoria: CodigoDescricao,
    val tipo: CodigoDescricao,
    val carroceria: CodigoDescricao,
    val cor: CodigoDescricao,
    val combustivel: CodigoDescricao,
    val especie: CodigoDescricao,
    val anoFabricacao: Int,
    val anoModelo: Int,
    val anoExercicioLicenciamento: Int,
    val dataEmissaoCRV: String,
    val dataEmissaoLicenciamento: String,
    val dataMovimento: String? = null,
    val dataInclusao : String? = null
)
