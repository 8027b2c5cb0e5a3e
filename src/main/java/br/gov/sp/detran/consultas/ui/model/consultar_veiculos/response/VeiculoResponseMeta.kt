/*
 * Holds the meta block of a vehicle query response: six flag fields kept as non-null strings and
 * three amounts stored as Float.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response

data class VeiculoResponseMeta(
    val bloqueioFurtoRoubo: String,
    val restricaoFinanceira: String,
    val restricaoTributaria: String,
    val restricaoAdministrativa: String,
    val restricaoJudicial: String,
    val restricaoVeiculoGuinchado: String,
    val valorDebitosIPVA: Float,
    val valorDebitosMILT: Float,
    val valorDebitosRenainf: Float
)
