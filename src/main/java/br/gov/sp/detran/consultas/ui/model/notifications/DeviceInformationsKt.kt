/*
 * Exposes APP_TOPIC to Java callers through a class named DeviceInformationsKt.
 */
@file:JvmName("DeviceInformationsKt")

package br.gov.sp.detran.consultas.ui.model.notifications

const val APP_TOPIC = "detranconsultas"
