/*
 * A throwable handler that discards every error it receives.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

private object ErrorIgnoringLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // Ignorar completamente
    }
}
