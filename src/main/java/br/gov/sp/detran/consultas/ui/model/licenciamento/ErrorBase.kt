/*
 * Serializable error payload with a message and a detail, either of which may be null.
 */
package br.gov.sp.detran.consultas.ui.model.licenciamento

import java.io.Serializable

data class ErrorBase(
    val message: String?,
    val detail: String?
): Serializable
