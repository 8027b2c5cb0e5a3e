package br.gov.sp.detran.consultas.ui.screens.login

/**
 * Single shared instance; granted and denied results are treated alike.
 */
internal object NotificationPermissionResultAction : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        // No-op: the permission result is ignored
    }
}
