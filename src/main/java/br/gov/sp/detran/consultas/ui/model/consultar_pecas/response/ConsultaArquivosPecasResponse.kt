/*
 * Pairs the list of file entries with a separate list of return status records.
 */
package br.gov.sp.detran.consultas.ui.model.consultar_pecas.response

data class ConsultaArquivosPecasResponse(
    val resultado: List<ConsultaArquivosPecasResultado>,
    val retorno: List<ConsultaArquivosPecasRetorno>
)
