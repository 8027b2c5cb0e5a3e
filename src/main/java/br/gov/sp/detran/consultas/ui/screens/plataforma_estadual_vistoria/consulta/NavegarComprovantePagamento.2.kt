package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaComprovantePagamento

/**
 * Navigation callback bound to one payment. The first argument is always 0, so only pevNumber
 * varies from item to item.
 */
internal class NavegarComprovantePagamento(
    private val navController: NavController,
    private val pagamento: PagamentoItem,
) : () -> Unit {
    override fun invoke() {
        navController.navigateToPlataformaEstadualVistoriaComprovantePagamento(
            0,
            pagamento.pevNumber,
        )
    }
}
