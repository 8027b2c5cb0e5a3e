/*
 * A shared callback that does nothing, for slots that require a click handler.
 */
package br.gov.sp.detran.consultas.ui.screens

internal data object HomeNoOpAction : () -> Unit {
    override fun invoke() = Unit
}
