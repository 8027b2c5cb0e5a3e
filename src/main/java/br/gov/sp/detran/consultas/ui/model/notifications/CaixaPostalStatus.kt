/*
 * Maps the mailbox read and unread states to integer codes 1 and 0.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

enum class CaixaPostalStatus(val value: Int) {
    MESSAGE_READ(1),
    MESSAGE_NOT_READ(0)
}
