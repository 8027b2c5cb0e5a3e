/*
 * One record of the retorno list, giving a code, a message and a registros count.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_pecas.response

data class ConsultaArquivosPecasRetorno(
    val codigo: String,
    val mensagem: String,
    val registros: Int
)
