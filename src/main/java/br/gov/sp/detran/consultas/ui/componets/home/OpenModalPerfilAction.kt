/*
 * Forwards each invocation unchanged to the supplied profile-modal callback.
 */
package br.gov.sp.detran.consultas.ui.componets.home

internal class OpenModalPerfilAction(
    private val onOpenModalPerfil: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onOpenModalPerfil()
    }
}
