package br.gov.sp.detran.consultas.ui.screens.login

import br.gov.sp.detran.consultas.utils.SessionManager

/**
 * Logout from the login and biometric screens: MainActivity collects the event and ends the
 * session (end-session at the issuer, local data cleared, back to login).
 */
internal fun deslogar() {
    SessionManager.emitLogout()
}
