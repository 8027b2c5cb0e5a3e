/*
 * Binds one payment to a selection callback, producing a no-argument click action that reports
 * that payment when invoked.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class SelecionarPagamentoAction(
    private val onSelecionarPagamento: (PagamentoItem) -> Unit,
    private val pagamento: PagamentoItem,
) : () -> Unit {
    override fun invoke() {
        onSelecionarPagamento(pagamento)
    }
}
