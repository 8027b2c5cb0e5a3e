/*
 * Groups an account holder's name, document, account number, agency and institution as five
 * strings.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class ContaPagamento(
    val nome: String,
    val documento: String,
    val contaNumero: String,
    val agencia: String,
    val instituicao: String
)
