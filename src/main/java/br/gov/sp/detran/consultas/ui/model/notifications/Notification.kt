/*
 * Holds one notification's title, description, datetime string and viewed flag.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

data class Notification(
    val id: String,
    val title: String,
    val description: String,
    val datetime: String,
    val viewed: Boolean
)
