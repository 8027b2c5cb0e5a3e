/*
 * Holds immutable state for a part search result: the part, engine block text and image listing,
 * each null until set.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_pecas

import br.gov.sp.detran.consultas.ui.model.ScreenState
import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaArquivosPecasResponse
import br.gov.sp.detran.consultas.ui.model.consultar_pecas.response.ConsultaPeca

/**
 * Images and engine block have separate loading flags, so each can change on its own through copy.
 */
data class ResultadoPesquisaUiState(
    val peca: ConsultaPeca? = null,
    val blocoMotor: String? = null,
    val imagens: ConsultaArquivosPecasResponse? = null,
    val isLoadingImagens: Boolean = false,
    val isLoadingBlocoMotor: Boolean =
        false,
    val isNotImages: Boolean = false,
    val screenState: ScreenState = ScreenState()
)
