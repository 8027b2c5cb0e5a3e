/*
 * Holds maxDuration, defaulting to 3600, and exposes it as a SessionControl.
 */
package br.gov.sp.detran.consultas.ui.model

data class RemoteConfigModel(
    val maxDuration: Int = 3600
) {
    /**
     * Built anew on each access, so it tracks maxDuration; for example, maxDuration 1800 yields
     * SessionControl(maxDuration = 1800).
     */
    val session: SessionControl
        get() = SessionControl(
            maxDuration = this.maxDuration
        )
}
