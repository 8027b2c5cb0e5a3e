/*
 * Click action for the parts search card that sends access through handleValidationServiceAccess,
 * along with the service name and the shared modal state.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.app.Activity
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.login.ServiceErrorModal

internal class ServiceValidationAction(
    private val navController: NavController,
    private val activity: Activity,
    private val serviceErrorModalDelegate: MutableState<ServiceErrorModal>
) : () -> Unit {
    override fun invoke() {
        // Navigation is wrapped in ConsultarPecaNavigationAction and handed over rather than run
        // here, so whether it runs is decided inside handleValidationServiceAccess.
        handleValidationServiceAccess(
            activity,
            serviceErrorModalDelegate,
            "Pesquisar Peças de Veículos",
            ConsultarPecaNavigationAction(navController)
        )
    }
}
