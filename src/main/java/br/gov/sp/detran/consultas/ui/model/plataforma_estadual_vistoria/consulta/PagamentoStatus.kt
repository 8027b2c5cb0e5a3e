/*
 * Five payment status values; declaration order sets each ordinal and values() order.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

enum class PagamentoStatus {
    TODOS,
    EM_ABERTO,
    EM_USO,
    UTILIZADO,
    RESTITUIDO
}
