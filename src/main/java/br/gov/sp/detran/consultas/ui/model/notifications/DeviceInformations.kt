/*
 * Describes a device registration in which idPlataforma and key are required, plataforma defaults
 * to 1, and appFinal defaults to APP_TOPIC.
 */
package br.gov.sp.detran.consultas.ui.model.notifications

import java.util.Date

data class DeviceInformations(
    val idDispositivo: String? = null,
    val plataforma: Int = 1,
    val idPlataforma: String,
    val appFinal: String = APP_TOPIC,
    val key: String,
    val dataCriacao: Date? = null
)
