/*
 * Records the inicio_8 screen event and does nothing else.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import br.gov.sp.detran.consultas.ui.util.trackScreen

internal object TrackInicio8Action : () -> Unit {
    override fun invoke() {
        trackScreen("inicio_8")
    }
}
