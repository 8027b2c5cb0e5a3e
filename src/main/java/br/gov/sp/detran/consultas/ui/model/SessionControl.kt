/*
 * Carries maxDuration, defaulting to 3600, as built by RemoteConfigModel.session.
 */
package br.gov.sp.detran.consultas.ui.model

data class SessionControl(
    val maxDuration: Int = 3600
)
