/*
 * Builds AssinaturaViewModel with the given Application when ViewModelProvider asks for it, and
 * throws IllegalArgumentException for any other class.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.reconv

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AssinaturaViewModelFactory(private val application: Application) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of AssinaturaViewModel, including ViewModel
        // itself.
        if (modelClass.isAssignableFrom(AssinaturaViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AssinaturaViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
