/*
 * Read-only snapshot of the facial recognition screen: a loading flag, an error text, one nullable
 * Response slot for each server result type, and the current ModoReconehcimento value.
 */
package br.gov.sp.detran.consultas.ui.states.transferencia

import br.gov.sp.detran.consultas.ui.model.Response
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoReconehcimento
import br.gov.sp.detran.consultas.ui.model.transferencia.gravarImagemResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.matchResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.provaVidaResponse

data class ReconhecimentoFacialUiState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val provaVidaResponse: Response<provaVidaResponse>? = null,
    val matchResponse: Response<matchResponse>? = null,
    val gravarImagemResponse: Response<gravarImagemResponse>? = null,
    val criarAtpveCompradorResponse: Response<String>? = null,

    val modo: ModoReconehcimento = ModoReconehcimento.INICIAL,
)
