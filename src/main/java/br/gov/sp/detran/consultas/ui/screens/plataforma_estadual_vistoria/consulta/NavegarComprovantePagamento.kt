/*
 * Callback that calls navigateToPlataformaEstadualVistoriaComprovantePagamento with navController,
 * the literal 0 and the captured payment's pevNumber. ItemListaPagamento builds one per entry and
 * passes it to PagamentoCard.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController

import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaComprovantePagamento

internal class NavegarComprovantePagamento(
    private val navController: NavController,
    private val pagamento: PagamentoItem
) : () -> Unit {
    override fun invoke() = navigateToPlataformaEstadualVistoriaComprovantePagamento(navController, 0, pagamento.pevNumber)
}
