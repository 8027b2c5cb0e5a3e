/*
 * Pairs a key with a list of tags, and appFinal defaults to the same literal as APP_TOPIC.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

import java.util.Date

data class Topic(
    val appFinal: String = "detranconsultas",
    val key: String,
    val dataCriacao: Date? = null,
    val tags: List<String>
)
