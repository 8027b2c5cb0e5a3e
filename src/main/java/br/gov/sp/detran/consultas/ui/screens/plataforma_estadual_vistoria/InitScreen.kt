/*
 * Lets the user pick between paying for a vehicle inspection and checking an earlier payment, then
 * routes them. Paying navigates straight away. Checking a payment first needs a connection and a
 * valid stored token, and otherwise starts an AppAuth login. The view model emits authorization
 * intents that this screen launches. The login result goes back to the view model, and a success
 * flag it exposes drives navigation to the login-success screen.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.ButtonCardVehicleType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.ServiceTypeEnum
import br.gov.sp.detran.consultas.ui.navigation.navigateToLoginSucesso
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import org.koin.androidx.compose.koinViewModel

@Composable
fun InitScreen(
    modifier: Modifier = Modifier,
    onNavigateToPagarVistoria: () -> Unit,
    onNavigateToConsultarVistoria: () -> Unit,
    onLoginSuccess: () -> Unit,
    onLoginFailure: () -> Unit,
    navController: NavController
) {
    // Null means no card is chosen yet, which keeps the Continue button disabled.
    var type by remember { mutableStateOf<ServiceTypeEnum?>(null) }
    val context = LocalContext.current
    val application = context.applicationContext as Application
    // Both preference files are written only in the login branch of the Continue handler, just
    // before authorization starts.
    val prefsVistoria =
        context.getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE)
    val prefsBiometria =
        context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)

    val viewModel = koinViewModel<LoginViewModel>()
    // The callback reads the AppAuth response and exception from the returned intent. When a
    // response is present, the raw intent goes to the view model. On success it calls
    // onLoginSuccess and then raises the success flag that the navigation effect below reacts to.
    val authLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val authorizationResponse =
                AuthorizationResponse.fromIntent(result.data!!)
            val authorizationException =
                AuthorizationException.fromIntent(result.data!!)

            if (authorizationResponse != null) {
                viewModel.handleAuthResponse(
                    result.data!!,
                    onSuccess = {
                        onLoginSuccess()
                        viewModel.setShowSucessoLogin(true)
                    },
                    onFailure = {
                        onLoginFailure()
                    }
                )
            } else {
                // With no authorization response, the result is only logged and the screen stays
                // where it is.
                Log.e("LoginScreen", "Authentication failed", authorizationException)
            }
        }

    val showSucessoLogin = viewModel.showSucessoLogin.collectAsState()

    // Keyed on the flag value, so it reruns whenever the flag changes. The flag is reset before
    // navigating so that a later run with the same state does not navigate twice. Nothing happens
    // while the view model reports a logged-out state.
    LaunchedEffect(showSucessoLogin.value) {
        if (showSucessoLogin.value == true && !viewModel.isLoggedOut()) {
            viewModel.setShowSucessoLogin(false)
            navigateToLoginSucesso(navController)
        }
    }

    // Launch every authorization intent emitted by the view model
    LaunchedEffect(Unit) {
        // Keyed on Unit, so a single collector lives for as long as this composable stays in
        // composition and is not restarted on recomposition.
        viewModel.authIntentEvent.collect { intent ->
            authLauncher.launch(intent)
        }
    }

    // SpaceBetween pins the choice cards to the top and the Continue button to the bottom of the
    // full-size column.
    Column(
        modifier =
            modifier
                .then(Modifier.fillMaxSize())
                .background(neutral100)
                .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            Modifier,
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "Escolha como deseja seguir: pagar a vistoria ou consultar um pagamento já realizado.",
                style = typography.paragraphMedium
            )

            // Each card only sets the selected service. isActive compares against that selection,
            // so at most one card shows as active at a time.
            ButtonCardVehicleType(
                title = "Pagar Vistoria Veicular",
                iconRes = R.drawable.ic_car_search,
                isActive = type == ServiceTypeEnum.PAGAR_VISTORIA,
            ) {
                type = ServiceTypeEnum.PAGAR_VISTORIA
            }
            ButtonCardVehicleType(
                title = "Consultar Pagamento",
                iconRes = R.drawable.ic_document_2,
                isActive = type == ServiceTypeEnum.CONSULTAR_VISTORIA,
            ) {
                type = ServiceTypeEnum.CONSULTAR_VISTORIA
            }
        }
        Button(
            text = "Continuar",
            backgroundColor = brand600,
            borderColor = Color.Transparent,
            contentColor = neutral100,
            isDisabled = type == null,
            onClick = {
                if (type == ServiceTypeEnum.PAGAR_VISTORIA) {
                    // Paying needs neither a network check nor login here.
                    onNavigateToPagarVistoria()
                } else if (Utils.isOnline(application)) {
                    val loginDao = LoginDao(application)
                    // A valid stored token lets the user consult payments without going through
                    // authorization again.
                    val token = loginDao.tokenIsValid()
                    if (token) {
                        onNavigateToConsultarVistoria()
                    } else {
                        // The vistoria flag is set to true in the ConsultaVistoria preferences
                        // just before login begins.
                        prefsVistoria.edit().putBoolean("vistoria", true).apply()
                        // When ativarBiometria is false or absent, usarBiometria is forced to
                        // false. When it is true, usarBiometria is left unchanged.
                        if (!prefsBiometria.getBoolean(
                                "ativarBiometria",
                                false
                            )
                        ) {
                            prefsBiometria.edit().putBoolean("usarBiometria", false)
                                .apply()
                        }
                        // Any intent the view model then emits on authIntentEvent is launched by
                        // the collector above, and its result comes back through authLauncher.
                        viewModel.startAuthorization()
                    }
                }
            }
        )
    }
}

/**
 * Renders the screen with no-op callbacks and a bare NavController built from the preview context.
 */
@Preview
@Composable
private fun InitScreenPreview() {
    val context = LocalContext.current
    InitScreen(
        onNavigateToPagarVistoria = {},
        onNavigateToConsultarVistoria = {},
        onLoginSuccess = {},
        onLoginFailure = {},
        navController = NavController(context)
    )
}
