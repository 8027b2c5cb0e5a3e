/*
 * Lets ViewModelProvider build a ReconhecimentoFacialViewModel that receives a Context, which the
 * default no-argument factory cannot supply.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ReconhecimentoFacialViewModel

/**
 * ViewModel factory for ReconhecimentoFacialViewModel.
 */
class ReconhecimentoFacialViewModelFactory(
    private val aplication: Context
) : ViewModelProvider.Factory {

    /**
     * The cast is checked at runtime by isAssignableFrom before it happens.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True when the requested class is ReconhecimentoFacialViewModel or one of its supertypes.
        if (modelClass.isAssignableFrom(ReconhecimentoFacialViewModel::class.java)) {
            return ReconhecimentoFacialViewModel(aplication) as T
        }
        // Any other requested class fails here instead of returning a wrong type.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
