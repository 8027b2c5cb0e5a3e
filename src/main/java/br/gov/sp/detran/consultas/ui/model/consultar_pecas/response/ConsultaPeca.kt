/*
 * Holds one parts-lookup record as an immutable data class whose fields are all non-null strings,
 * so years, phone pieces and postal code stay text.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_pecas.response

/**
 * Generated equals, hashCode and copy use all twenty-two constructor fields.
 */
data class ConsultaPeca(
    val numeroPeca: String,
    val tipoPeca: String,
    val placa: String,
    val renavam: String,
    val modelo: String,
    val cor: String,
    val anoFabricacao: String,
    val anoModelo: String,
    val combustivel: String,
    val chassi: String,
    val classificacao: String,
    val nomeEmpresa: String,
    val cnpj: String,
    val telefoneDDD: String,
    val telefoneNumero: String,
    val logradouro: String,
    val numero: String,
    val bairro: String,
    val cep: String,
    val cidade: String,
    val estado: String,
    val email: String
)
