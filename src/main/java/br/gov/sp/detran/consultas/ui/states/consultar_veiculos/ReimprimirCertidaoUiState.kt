/*
 * Immutable screen state for the certificate reprint screen, holding the certificate response,
 * vehicle metadata, an empty-list flag, a loading flag and any error.
 */
package br.gov.sp.detran.consultas.ui.states.consultar_veiculos

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.ReimprimirCertidaoResponse

/**
 * The defaults describe the starting state: no data, empty-list flag off, not loading and no
 * error.
 */
data class ReimprimirCertidaoUiState(
    val certidoes: ReimprimirCertidaoResponse? = null,
    val veiculo: ReimprimirCertidaoMeta? = null,
    val emptyCertidaoList: Boolean = false,
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null,
)
