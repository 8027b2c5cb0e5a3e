/*
 * Wraps a login-failure callback as a function object; invoking it just calls that callback once.
 */
package br.gov.sp.detran.consultas.ui.screens.login

internal class AuthFailureAction(
    private val onLoginFailure: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onLoginFailure()
    }
}
