/*
 * Puts the token and the captured context into a public authentication fetch event and passes it
 * to the view model, which lets the view model serve as a plain string callback.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.content.Context
import br.gov.sp.detran.consultas.ui.events.consultar_pecas.ConsultarPecasUiEvent
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas.ConsultarPecasViewModel

private class FetchAuthenticationLambda(
    private val viewModel: ConsultarPecasViewModel,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(token: String) {
        viewModel.onEvent(
            ConsultarPecasUiEvent.OnFetchAuthenticationPublic(
                token,
                context
            )
        )
    }
}
