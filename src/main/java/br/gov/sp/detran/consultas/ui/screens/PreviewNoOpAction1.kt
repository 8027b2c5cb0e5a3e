package br.gov.sp.detran.consultas.ui.screens

/**
 * Implementação no‑op de `() -> Unit` usada no preview.
 */
object PreviewNoOpAction1 : () -> Unit {
    /**
     * Does nothing, so previews render without navigation or stored state.
     */
    override fun invoke() {
        // No-op for preview helpers
    }
}
