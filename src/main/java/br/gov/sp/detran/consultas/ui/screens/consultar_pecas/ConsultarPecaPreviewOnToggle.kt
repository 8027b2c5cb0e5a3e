/*
 * Accepts a Boolean and ignores it, so either value has no effect.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

object ConsultarPecaPreviewOnToggle : (Boolean) -> Unit {
    override fun invoke(toggle: Boolean) { }
}
