/*
 * Holds the single integer badge count returned for the mailbox.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

data class CaixaPostalBadgeResponse(
    val badge: Int
)
