/*
 * Creates AnaliseRequisitoViewModel for ViewModelProvider with the given Context; a request for
 * any unrelated class makes create throw.
 */
package br.gov.sp.detran.consultas.ui.viewmodels.transferencia

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AnaliseRequisitoViewModelFactory(private val application: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(AnaliseRequisitoViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return AnaliseRequisitoViewModel(application) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
