/*
 * Immutable state for the signing screen: an optional auth Intent, the current mode, a loading
 * flag that starts true, and an optional error.
 */
package br.gov.sp.detran.consultas.ui.states.reconv

import android.content.Intent
import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.reconv.AssinaturaMode

data class AssinaturaUiState(
    val authIntent: Intent? = null,
    val mode: AssinaturaMode = AssinaturaMode.ASSINANDO,
    val isLoadingScreen: Boolean = true,
    val exceptionError: ExceptionError? = null
)
