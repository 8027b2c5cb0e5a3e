/*
 * Screen status snapshot: loading and error flags default false; errorCode, title and message
 * default null.
 */
package br.gov.sp.detran.consultas.ui.model

data class ScreenState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val isNotRedirect: Boolean = false,
    val errorCode: Int? = null,
    val title: String? = null,
    val message: String? = null
)
