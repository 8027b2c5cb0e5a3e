/*
 * Five sealed UI events: three data classes that each carry a cpf, and two argument-free
 * singletons.
 */
package br.gov.sp.detran.consultas.ui.events.reconv

import br.gov.sp.detran.consultas.ui.model.reconv.ActionType
import okhttp3.RequestBody

sealed class ReconhecimentoFacialUiEvent {

    data class OnFetchProvaVida(
        val cpf: String,
    ) : ReconhecimentoFacialUiEvent()

    data class OnFetchUploadImage(
        val cpf: String,
        val photoRequest: RequestBody,
    ) : ReconhecimentoFacialUiEvent()

    data class OnValidarReconhecimento(
        val cpf: String,
        val registro: String,
        val actionType: ActionType
    ): ReconhecimentoFacialUiEvent()

    /**
     * This is a plain object rather than a data object, so its toString gives the default
     * class-name-and-hash form, not the bare name.
     */
    object OnResetState : ReconhecimentoFacialUiEvent()

    object OnStartCamera : ReconhecimentoFacialUiEvent()

}
