/*
 * Describes one mailbox message as parsed by Gson, where extra carries a list of string-keyed
 * maps.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

import com.google.gson.annotations.SerializedName

/**
 * status and notificationType are var, so callers can reassign them after parsing.
 */
data class CaixaPostalMensagensResponse(
    val id: String,
    val codMensagem: String,
    var status: Int,
    val titulo: String,
    val mensagemCurta: String,
    @SerializedName("mensagemLonga")
    val mensagemLonga: String,
    val dataEnvio: String,
    val extra: ArrayList<Map<String, String>>,
    var notificationType: NotificationType = NotificationType.GERAL
)
