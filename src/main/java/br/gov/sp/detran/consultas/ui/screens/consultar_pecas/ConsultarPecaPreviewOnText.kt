/*
 * Accepts a String and discards it, so any text passed in has no effect.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

object ConsultarPecaPreviewOnText: (String) -> Unit {
    override fun invoke(text: String) { }
}
