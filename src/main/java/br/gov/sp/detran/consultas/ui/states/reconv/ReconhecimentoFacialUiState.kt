/*
 * Immutable facial-recognition screen state that groups the liveness, uploaded image and match
 * responses, each null by default, with the current mode, a loading flag and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.reconv

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.arquivos.response.UploadImageResponse
import br.gov.sp.detran.consultas.ui.model.prova_vida.response.MatchResponse
import br.gov.sp.detran.consultas.ui.model.prova_vida.response.ProvaVidaResponse
import br.gov.sp.detran.consultas.ui.model.reconv.ReconhecimentoFacialMode

/**
 * Starts in VERIFICAR_PERMISSAO mode with loading false, unlike the signing and contract states,
 * which start loading.
 */
data class ReconhecimentoFacialUiState(
    val provaVida: ProvaVidaResponse? = null,
    val image: UploadImageResponse? = null,
    val match: MatchResponse? = null,
    val mode: ReconhecimentoFacialMode = ReconhecimentoFacialMode.VERIFICAR_PERMISSAO,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
