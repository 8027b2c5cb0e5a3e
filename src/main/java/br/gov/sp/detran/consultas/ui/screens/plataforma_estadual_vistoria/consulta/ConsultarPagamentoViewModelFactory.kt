/*
 * Builds the payment-query ViewModel from the given Context when a ViewModelProvider requests it,
 * and refuses any other ViewModel class.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.plataforma_estadual_vistoria.ConsultarPagamentoViewModel

class ConsultarPagamentoViewModelFactory(private val aplication:Context):ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for a supertype of ConsultarPagamentoViewModel,
        // and this check is what makes the unchecked cast to T hold.
        if(modelClass.isAssignableFrom(ConsultarPagamentoViewModel::class.java)){
            return ConsultarPagamentoViewModel(aplication
            ) as T
        }
        // Reached for any unrelated class, so a wrong factory use fails at once instead of
        // returning a mistyped ViewModel.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
