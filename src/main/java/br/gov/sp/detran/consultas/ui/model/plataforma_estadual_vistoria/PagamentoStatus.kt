/*
 * Status values for PagamentoUiModel; each carries only its name and ordinal.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria

enum class PagamentoStatus {
    TODOS,
    EM_ABERTO,
    EM_USO,
    UTILIZADO,
    RESTITUIDO
}
