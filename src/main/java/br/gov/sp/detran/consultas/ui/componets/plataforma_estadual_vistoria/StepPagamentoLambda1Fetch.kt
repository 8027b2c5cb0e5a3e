/*
 * A callback bound to one view model. Each call sends OnFetchRefreshStatusPayment, so repeated
 * presses send repeated requests.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

/**
 * Implementing Function0 directly lets an instance be passed wherever a () -> Unit is expected.
 */
internal class StepPagamentoLambda1Fetch(private val vm: PagarVistoriaVeicularViewModel) : Function0<Unit> {
    override fun invoke() {
        vm.onEvent(PagarVistoriaVeicularUiEvent.OnFetchRefreshStatusPayment)
    }
}
