/*
 * Binds one payment to onSelecionarPagamento, so every call passes that same PagamentoItem.
 * ItemListaPagamento remembers one per item.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class SelecionarPagamento(
    private val onSelecionarPagamento: (PagamentoItem) -> Unit,
    private val pagamento: PagamentoItem
) : () -> Unit {
    override fun invoke() = onSelecionarPagamento(pagamento)
}
