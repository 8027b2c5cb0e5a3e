package br.gov.sp.detran.consultas.ui.screens.login

/**
 * Stateless placeholder for preview callbacks that must exist.
 */
internal object LoginScreenPreviewNoOpAction : () -> Unit {
    override fun invoke() {
        // No-op for the preview
    }
}
