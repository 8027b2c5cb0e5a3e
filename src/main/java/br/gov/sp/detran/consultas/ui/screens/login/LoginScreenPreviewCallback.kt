/*
 * A private singleton function object of type () -> Unit whose invoke does nothing.
 */
package br.gov.sp.detran.consultas.ui.screens.login

private object LoginScreenPreviewCallback : () -> Unit {
    override fun invoke() {}
}
