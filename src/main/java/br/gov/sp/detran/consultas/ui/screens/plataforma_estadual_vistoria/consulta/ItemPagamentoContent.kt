/*
 * Renders one payment row of a lazy list from an index into the captured items. It builds a
 * PagamentoCard with navigation, selection and document-action handlers bound to that item. The
 * selection and document handlers forward to the callbacks given at construction.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta.ResultadoListaPagamento
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

internal class ItemPagamentoContent(
    private val items: List<PagamentoItem>,
    private val onSelecionarPagamento: (PagamentoItem) -> Unit,
    private val onResultado: (ResultadoListaPagamento) -> Unit,
    private val navController: NavController,
) {
    @Composable
    fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from the lazy list and must be in range for items, or this throws.
        val item = items[index]
        PagamentoCard(
            item,
            NavegarComprovantePagamento(navController, item),
            remember(onSelecionarPagamento, item) { SelecionarPagamentoAction(onSelecionarPagamento, item) },
            remember(onResultado, item) { DocumentoActionHandler(onResultado, item) },
        )
    }
}
