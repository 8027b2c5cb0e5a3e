/*
 * Three licensing situations, each carrying a Portuguese display label.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

enum class VeiculoSituacaoLicenciamentoEnum ( val value: String ) {
    EMDIA("Em dia"),
    AVENCER("A vencer"),
    ATRASADO("Atrasado");
}
