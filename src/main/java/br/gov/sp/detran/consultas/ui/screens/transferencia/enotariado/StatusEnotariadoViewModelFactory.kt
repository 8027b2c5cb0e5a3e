/*
 * Builds a StatusEnotariadoViewModel from the Context held at construction whenever
 * ViewModelProvider asks for that class, and throws for any class it cannot supply.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.StatusEnotariadoViewModel

/**
 * ViewModelProvider.Factory para [StatusEnotariadoViewModel].
 */
class StatusEnotariadoViewModelFactory(
    private val aplication: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Passes when modelClass is StatusEnotariadoViewModel or one of its supertypes, so the new
        // instance always fits T.
        if (modelClass.isAssignableFrom(StatusEnotariadoViewModel::class.java)) {
            return StatusEnotariadoViewModel(aplication) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
