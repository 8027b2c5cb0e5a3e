/*
 * A callback taking one Boolean and forwarding it unchanged inside OnShowToastClipboard. The
 * caller's value alone decides whether the clipboard toast is shown.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria.PagarVistoriaVeicularUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.PagarVistoriaVeicularViewModel

/**
 * As a Function1<Boolean, Unit>, an instance fits any (Boolean) -> Unit parameter.
 */
internal class StepPagamentoLambda1Toast(private val vm: PagarVistoriaVeicularViewModel) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        vm.onEvent(PagarVistoriaVeicularUiEvent.OnShowToastClipboard(show))
    }
}
