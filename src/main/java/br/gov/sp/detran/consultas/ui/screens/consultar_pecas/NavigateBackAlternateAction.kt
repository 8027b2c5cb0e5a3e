/*
 * Holds the same four captured values as NavigateBackAction and delegates to handleNavigateBack in
 * the same way. Only the type differs, so invoking either class gives identical behaviour.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.content.Context
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas.ConsultarPecasViewModel

private class NavigateBackAlternateAction(
    private val cpf: String,
    private val viewModel: ConsultarPecasViewModel,
    private val context: Context,
    private val onNavigateToHome: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        handleNavigateBack(
            cpf = cpf,
            viewModel = viewModel,
            context = context,
            onNavigateToHome = onNavigateToHome
        )
    }
}
