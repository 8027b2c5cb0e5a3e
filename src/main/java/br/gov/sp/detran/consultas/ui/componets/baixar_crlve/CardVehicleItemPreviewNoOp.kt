/*
 * A shared no-argument callback whose invoke does nothing at all.
 */
package br.gov.sp.detran.consultas.ui.componets.baixar_crlve

internal object CardVehicleItemPreviewNoOp : () -> Unit {
    override fun invoke() {}
}
