/*
 * Callback that forwards every call to onAutorizar.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

private class ExecutarAutorizacao(
    private val onAutorizar: () -> Unit
) : () -> Unit {
    override fun invoke() = onAutorizar()
}
