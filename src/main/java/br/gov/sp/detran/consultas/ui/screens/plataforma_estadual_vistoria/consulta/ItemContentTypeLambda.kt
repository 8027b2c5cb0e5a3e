/*
 * Adapts a per-payment content-type function into the index-based form that lazy lists expect. It
 * looks up the item at the given index in the captured list, which must stay the list the lazy
 * list is sized from.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class ItemContentTypeLambda(
    private val contentType: (PagamentoItem) -> Any?,
    private val items: List<PagamentoItem>,
) : (Int) -> Any? {
    /**
     * An index outside the list throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
