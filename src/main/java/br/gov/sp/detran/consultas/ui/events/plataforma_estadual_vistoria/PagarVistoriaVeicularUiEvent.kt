/*
 * Sealed set of UI events, split into payload-free object signals and data classes that carry
 * inputs such as a step, vehicle identifiers, a type and subtype pair, a flag or a Context.
 * Because the class is sealed, a when over it can cover every case without an else branch.
 */
package br.gov.sp.detran.consultas.ui.events.plataforma_estadual_vistoria

import android.content.Context
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.SubTypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum

sealed class PagarVistoriaVeicularUiEvent {
    data class OnNavigateStepScreen(val step: StepContentType): PagarVistoriaVeicularUiEvent()
    object OnNextScreen: PagarVistoriaVeicularUiEvent()
    object OnPreviousScreen: PagarVistoriaVeicularUiEvent()
    /**
     * Both placa and renavam are nullable, so a handler must cope with either one being absent.
     */
    data class OnVehicleDataChanged(val placa: String?, val renavam: String?): PagarVistoriaVeicularUiEvent()
    /**
     * Type and subtype are nullable independently, so one may be set while the other is null.
     */
    data class OnProcessSelected(val type: TypeEnum?, val subType: SubTypeEnum?): PagarVistoriaVeicularUiEvent()
    object OnFetchFindVistoria : PagarVistoriaVeicularUiEvent()
    object OnFetchGeneratePayment : PagarVistoriaVeicularUiEvent()
    object OnFetchRefreshStatusPayment : PagarVistoriaVeicularUiEvent()
    data class OnShowToastClipboard(val show: Boolean): PagarVistoriaVeicularUiEvent()
    object OnResetPix : PagarVistoriaVeicularUiEvent()
    data class OnFetchGenerateDocument(val context: Context): PagarVistoriaVeicularUiEvent()
}
