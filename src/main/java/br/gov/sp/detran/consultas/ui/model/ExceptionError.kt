/*
 * Holds an error's title and message, plus an optional errorMessage defaulting to null.
 */
package br.gov.sp.detran.consultas.ui.model

data class ExceptionError(
    val title: String,
    val message: String,
    val errorMessage: String? = null
)
