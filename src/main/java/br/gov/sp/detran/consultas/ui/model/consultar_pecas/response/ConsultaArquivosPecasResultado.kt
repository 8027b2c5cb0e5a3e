/*
 * One entry of the resultado list, pointing to a file by url with its extension and description.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_pecas.response

data class ConsultaArquivosPecasResultado(
    val sequencia: Int,
    val url: String,
    val codigo: String,
    val extensao: String,
    val descricao: String
)
