/*
 * One payment entry; all fields are non-null, and status is a plain String rather than a
 * PagamentoStatus value.
 */
package br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta

data class PagamentoItem(
    val id: String,
    val placa: String,
    val token: String,
    val status: String,
    val modeloAuto: String,
    val paymentDate: String,
    val tipo: String,
    val subtipoDescricao: String,
    val pagador: Pagador,
    val pevNumber: String,
    val correlationId: String
)
