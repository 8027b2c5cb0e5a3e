/*
 * Sealed UI events for the search results screen: three fetch requests keyed by numeroPeca, chassi
 * or etiqueta, plus a reset.
 */
package br.gov.sp.detran.consultas.ui.events.consultar_pecas

sealed class ResultadoPesquisaUiEvent {

    data class OnFetchConsultaPeca(
        val numeroPeca: String,
        val qrCodeScan: Boolean? = false,
    ) : ResultadoPesquisaUiEvent()

    data class OnFetchConsultaBlocoMotor(
        val chassi: String,
    ) : ResultadoPesquisaUiEvent()

    data class OnFetchConsultaArquivosPecas(
        val etiqueta: String,
    ) : ResultadoPesquisaUiEvent()

    /**
     * An object, since the reset carries no data.
     */
    object OnResetScreenStates : ResultadoPesquisaUiEvent()
}
