/*
 * Records the inicio_7 screen event, then signals logout through the session manager.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.utils.SessionManager

internal object LogoutAction : () -> Unit {
    override fun invoke() {
        trackScreen("inicio_7")
        SessionManager.emitLogout()
    }
}
