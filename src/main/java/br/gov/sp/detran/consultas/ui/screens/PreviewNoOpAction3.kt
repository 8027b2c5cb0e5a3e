package br.gov.sp.detran.consultas.ui.screens

/**
 * Implementação no‑op de `() -> Unit` usada no preview.
 */
object PreviewNoOpAction3 : () -> Unit {
    /**
     * Invoking it any number of times leaves no state behind.
     */
    override fun invoke() {
        // No-op for preview helpers
    }
}
