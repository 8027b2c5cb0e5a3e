/*
 * Holds the current navigation route as an observable nullable string, and writes a new value only
 * when it differs from the one already held.
 */
package br.gov.sp.detran.consultas.ui.viewmodels

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NavigationViewModel : ViewModel() {
    private val _currentRoute = MutableStateFlow<String?>(null)
    val currentRoute: StateFlow<String?> = _currentRoute

    fun updateRoute(route: String?) {
        if (_currentRoute.value != route) {
            _currentRoute.value = route
        }
    }
}
