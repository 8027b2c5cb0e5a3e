package br.gov.sp.detran.consultas.ui.screens.login

/**
 * Stateless object, so previews share one dismiss callback.
 */
internal object LoginScreenPreviewDismissAction : () -> Unit {
    override fun invoke() {
        // No-op for the preview
    }
}
