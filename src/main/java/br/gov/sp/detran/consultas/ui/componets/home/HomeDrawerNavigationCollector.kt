/*
 * Reacts to login navigation events: the biometrics event sets the flag to true and then clears
 * the pending navigation, while every other event is ignored and left uncleared.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import androidx.compose.runtime.MutableState
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

internal class HomeDrawerNavigationCollector(
    private val viewModel: LoginViewModel,
    private val temBiometriaDelegate: MutableState<Boolean>
) {
    suspend operator fun invoke(event: LoginViewModel.NavigationEvent) {
        if (event is LoginViewModel.NavigationEvent.NavigateToBiometria) {
            temBiometriaDelegate.value = true
            viewModel.clearNavigation()
        }
    }
}
