/*
 * Carries the cpf and nome strings nested under a ReimprimirCertidaoData resource.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_veiculos

data class ReimprimirCertidaoDataAttributes(
    val cpf: String,
    val nome: String
)
