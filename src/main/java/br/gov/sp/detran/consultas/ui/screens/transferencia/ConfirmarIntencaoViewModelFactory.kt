/*
 * Lets viewModel(factory = ...) construct ConfirmarIntencaoViewModel, which takes a Context;
 * create accepts that class or any supertype of it and throws IllegalArgumentException for any
 * other class.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarIntencaoViewModel

/**
 * Builds ConfirmarIntencaoViewModel with the screen's Context, which its constructor needs.
 */
class ConfirmarIntencaoViewModelFactory(private val context: Context) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ConfirmarIntencaoViewModel::class.java)) {
            // The unchecked cast holds because the check above makes T this class or one of its
            // supertypes.
            return ConfirmarIntencaoViewModel(context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
