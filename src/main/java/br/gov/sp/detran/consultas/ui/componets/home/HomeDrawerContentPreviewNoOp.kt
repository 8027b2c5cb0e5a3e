/*
 * A shared no-argument callback whose invoke does nothing at all.
 */
package br.gov.sp.detran.consultas.ui.componets.home

internal object HomeDrawerContentPreviewNoOp : () -> Unit {
    override fun invoke() {}
}
