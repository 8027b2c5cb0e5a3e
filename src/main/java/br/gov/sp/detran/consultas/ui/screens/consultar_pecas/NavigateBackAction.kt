/*
 * Binds a CPF, a view model, a context and a home-navigation callback into a no-argument action.
 * Each time it is invoked, it forwards all four to handleNavigateBack, so the screen can hand out
 * back navigation as a plain callback.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.content.Context
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas.ConsultarPecasViewModel

private class NavigateBackAction(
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
