/*
 * Builds a SelecionarVeiculoViewModel with the given Context when ViewModelProvider asks for that
 * class. Any other class is rejected with IllegalArgumentException.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.SelecionarVeiculoViewModel

class SelecionarVeiculoViewModelFactory(private val aplication: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Only this class, or a supertype of it, passes; the unchecked cast below relies on this
        // check.
        if (modelClass.isAssignableFrom(SelecionarVeiculoViewModel::class.java)) {
            return SelecionarVeiculoViewModel(aplication) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
