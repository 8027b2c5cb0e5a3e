/*
 * Lets ViewModelProvider build PagamentoPixTdvViewModel, whose constructor takes a Context
 * argument; the factory keeps that Context and passes it to each instance it creates.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.PagamentoPixTdvViewModel

/**
 * ViewModelProvider.Factory para [PagamentoPixTdvViewModel].
 */
class PagamentoPixTdvViewModelFactory(
    private val aplication: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Also true when ViewModel itself is requested, because the test asks whether
        // PagamentoPixTdvViewModel can be assigned to modelClass.
        if (modelClass.isAssignableFrom(PagamentoPixTdvViewModel::class.java)) {
            return PagamentoPixTdvViewModel(aplication) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
