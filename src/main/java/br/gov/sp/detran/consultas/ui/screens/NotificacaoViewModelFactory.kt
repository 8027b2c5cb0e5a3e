/*
 * Builds NotificacaoViewModel instances for ViewModelProvider, passing the stored Context to the
 * constructor.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.NotificacaoViewModel

class NotificacaoViewModelFactory(
    private val aplication: Context
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts NotificacaoViewModel or any supertype of it that is requested,
        // and any other class reaches the exception below.
        if (modelClass.isAssignableFrom(NotificacaoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return NotificacaoViewModel(aplication) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
