/*
 * Groups an included entry's value, due date text, integer service type, full name and nested
 * extra information.
 */
package br.gov.sp.detran.consultas.ui.model.pagamentos

 data class ServicoIncludedAttributes(
    val indentificadorTemporarioDebito: String,
    val valor: Double,
    val vencimento: String,
    val tipoServico: Int,
    val nomeCompletoDebito: String,
    val informacoesAdicionais: ServicoIncludedAttributesInfo
)
