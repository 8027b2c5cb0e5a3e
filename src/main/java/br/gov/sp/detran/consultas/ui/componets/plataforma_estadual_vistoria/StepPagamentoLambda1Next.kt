/*
 * A callback object holding a view model. Each invocation sends OnNextScreen, the same event the
 * other-processes button sends.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

/**
 * As a Function0<Unit>, an instance fits any () -> Unit parameter.
 */
internal class StepPagamentoLambda1Next(private val vm: PagarVistoriaVeicularViewModel) : Function0<Unit> {
    override fun invoke() {
        vm.onEvent(PagarVistoriaVeicularUiEvent.OnNextScreen)
    }
}
