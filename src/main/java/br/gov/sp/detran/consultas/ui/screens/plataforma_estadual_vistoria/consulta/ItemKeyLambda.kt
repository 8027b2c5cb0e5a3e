/*
 * Adapts a per-payment key function into an index-based key lookup for lazy lists. It reads from
 * the captured list, so indices must match that list.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class ItemKeyLambda(
    private val key: (PagamentoItem) -> Any,
    private val items: List<PagamentoItem>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any = key(items[index])
}
