/*
 * Owner record nesting a ConsultaVeiculoVistoriaMunicipio; equality compares every field,
 * including it.
 */
package br.gov.sp.detran.consultas.ui.model.vistorias.response

data class ConsultaVeiculoVistoriaProprietario(
    val cpfCnpj: String,
    val nome: String,
    val municipio: ConsultaVeiculoVistoriaMunicipio
)
