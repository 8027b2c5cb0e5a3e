/*
 * Hands ViewModelProvider a DadosPagamentoViewModel built with the stored Context; a request for
 * any unrelated class fails instead of returning a mismatched instance.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.DadosPagamentoViewModel

/**
 * ViewModelProvider.Factory para [DadosPagamentoViewModel].
 */
class DadosPagamentoViewModelFactory(
    private val aplication: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(DadosPagamentoViewModel::class.java)) {
            // T is erased at runtime, so this cast checks nothing; the isAssignableFrom test above
            // is what keeps the result type-correct.
            return DadosPagamentoViewModel(aplication) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
