package br.gov.sp.detran.consultas.ui.screens

/**
 * Implementação no‑op de `() -> Unit` usada no preview.
 */
object PreviewNoOpAction2 : () -> Unit {
    /**
     * Stateless object; every call returns immediately and changes nothing.
     */
    override fun invoke() {
        // No-op for preview helpers
    }
}
