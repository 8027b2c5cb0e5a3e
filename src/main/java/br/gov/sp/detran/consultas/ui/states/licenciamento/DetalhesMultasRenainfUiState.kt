/*
 * Holds a list of fines with loading and error flags; the list defaults to empty rather than null,
 * so reading it needs no null check.
 */
package br.gov.sp.detran.consultas.ui.states.licenciamento

import br.gov.sp.detran.consultas.ui.model.ExceptionError
import br.gov.sp.detran.consultas.ui.model.licenciamento.Fines

import java.util.ArrayList

data class DetalhesMultasRenainfUiState(
    val multasRenainf: ArrayList<Fines> = arrayListOf(),
    val isLoadingScreen: Boolean = false,
    val exceptionError: ExceptionError? = null
)
