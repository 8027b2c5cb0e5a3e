/*
 * Immutable login state with a non-nullable errorMessage and a loading flag, both defaulted.
 */
package br.gov.sp.detran.consultas.ui.states

data class LoginUIState(
    val errorMessage: String = "",
    val isLoading: Boolean = false
)
