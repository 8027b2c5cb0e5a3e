package br.gov.sp.detran.consultas.ui.screens.login

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.componets.login.ServiceErrorModalBottomSheet
import br.gov.sp.detran.consultas.ui.model.login.ServiceErrorModal

/**
 * The login screen's services that open without a login (the cards of ServiceCardItem, each one
 * attested by handleValidationServiceAccess), and the sheet that asks for a login when the device
 * attestation fails; its button starts the login (onLogin).
 */
@Composable
internal fun ServicosSemLogin(navController: NavController, onLogin: () -> Unit) {
    val activity = LocalContext.current as Activity
    val serviceErrorModal = remember { mutableStateOf<ServiceErrorModal>(ServiceErrorModal.None) }
    val cardItem = remember(navController, activity) { ServiceCardItem(serviceErrorModal, navController, activity) }

    LazyRow(
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(1) { index -> with(cardItem) { invoke(index) } }
    }

    val erro = serviceErrorModal.value
    ServiceErrorModalBottomSheet(
        show = erro is ServiceErrorModal.AttestationError,
        titleService = (erro as? ServiceErrorModal.AttestationError)?.titleService,
        onAction = {
            serviceErrorModal.value = ServiceErrorModal.None
            onLogin()
        },
        onDismiss = { serviceErrorModal.value = ServiceErrorModal.None }
    )
}
