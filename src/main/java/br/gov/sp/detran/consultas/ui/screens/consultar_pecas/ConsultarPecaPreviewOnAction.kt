/*
 * Does nothing when invoked, so it fits any parameter that expects a no-argument callback.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

object ConsultarPecaPreviewOnAction : () -> Unit {
    override fun invoke() { }
}
