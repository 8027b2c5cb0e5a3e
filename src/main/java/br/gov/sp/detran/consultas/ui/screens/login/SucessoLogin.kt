/*
 * Decides where to send the user after a successful login, showing nothing of its own except an
 * optional biometrics bottom sheet. It first decodes the stored access and id tokens into a
 * Usuario kept on loginDao. If no token is present, it sends the user back to the login route
 * instead. It then asks LoginViewModel once to decide navigation, collects navigationEvent, and
 * branches on three SharedPreferences files (PrimeiroLogin, Biometria, ConsultaVistoria). From
 * those it picks the vistoria payment screen, home or onboarding, sometimes behind a biometric
 * prompt. Handled events are cleared with clearNavigation, either right away or when the bottom
 * sheet is dismissed.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import androidx.compose.material3.ExperimentalMaterial3Api
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.Log

import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.model.login.Usuario
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.screens.BiometriaModalBottomSheet
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding
import br.gov.sp.detran.consultas.ui.navigation.plataforma_estadual_vistoria.consulta.navigateToPlataformaEstadualVistoriaConsultarPagamento
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel

import com.dynatrace.android.agent.Dynatrace
import com.nimbusds.jose.JWSObject

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SucessoLogin(loginDao: LoginDao, viewModel: LoginViewModel, navController: NavController) {
    val context = LocalContext.current
    // Requires the composition's context to be a FragmentActivity itself, not a wrapper around
    // one, or the cast throws; the activity is needed both for getSharedPreferences and as the
    // host of the biometric prompt.
    val activity = context as FragmentActivity

    val biometricManager = BiometricAuthenticator(context)

    // These preference files are only read here, except for the ativarBiometria flag, which the
    // biometric success paths may set to true.
    val sharedPreferencesPrimeiroLogin = activity.getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE)
    val sharedPreferencesBiometria = activity.getSharedPreferences("Biometria", Context.MODE_PRIVATE)
    val sharedPreferencesVistoria = activity.getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE)

    // Without a token there is nothing to decode, so the screen navigates to the login route and
    // returns before any other state or effect is set up; popUpTo(0) with inclusive clears the
    // whole back stack so Back cannot return here.
    if (loginDao.accessToken == null) {
        LaunchedEffect(Unit) {
            navController.navigate("login") {
                popUpTo(0) {
                    inclusive = true
                }
                launchSingleTop = true
            }
        }
        return
    } else {
        // Parsed from the compact JWS held in access_token; remember keeps the first parsed
        // payload for as long as this composition lives, while the id token below is parsed again
        // on every recomposition.
        val accessTokenPayload = remember {
            JWSObject.parse(loginDao.accessToken!!.access_token).payload.toJSONObject()
        }
        val idToken = JWSObject.parse(loginDao.accessToken!!.id_token).payload.toJSONObject()

        // Each claim falls back to an empty string when it is missing or not a String, so Usuario
        // never receives null; cpf comes from the preferred_username claim, and id_cidadao is the
        // only field read from the id token.
        val usuario = Usuario(
            id_cidadao = idToken["id_cidadao"] as? String ?: "",
            name = accessTokenPayload?.get("name") as? String ?: "",
            given_name = accessTokenPayload?.get("given_name") as? String ?: "",
            cpf = accessTokenPayload?.get("preferred_username") as? String ?: "",
            email = accessTokenPayload?.get("email") as? String ?: "",
            phone_number = accessTokenPayload?.get("phone_number") as? String ?: ""
        )
        // Stored on loginDao so the navigation effect below can read the user, including its cpf,
        // when an event arrives.
        loginDao.user = usuario
    }

    // rememberSaveable keeps the sheet open across configuration changes such as rotation.
    var showModalBottomSheet by rememberSaveable { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()

    // Starts as null, so the navigation effect does nothing until the view model emits an event.
    val navigationEvent by viewModel.navigationEvent.collectAsState(initial = null)

    // Refreshes the access token first when it is no longer valid.
    fun proceedAfterBiometricAuth(
        loginDao: LoginDao,
        viewModel: LoginViewModel,
        navigate: () -> Unit
    ) {
        // With a valid token, navigation happens at once; otherwise it waits for the refresh
        // callback, and a failed refresh calls deslogar instead of navigating.
        if (loginDao.tokenIsValid()) {
            navigate()
        } else {
            viewModel.refreshAccessToken(
                onSuccess = { navigate() },
                onFailure = { deslogar() }
            )
        }
    }

    // Shared by the cancel and error callbacks of both biometric prompts: it hides the success
    // state, marks the view model as logged out, and then calls deslogar.
    fun handleBiometricFailure(viewModel: LoginViewModel) {
        viewModel.setShowSucessoLogin(false)
        viewModel.markLoggedOut()
        deslogar()
    }

    // Keyed on Unit, so decideNavigation runs once when this screen enters composition, not on
    // each recomposition; its outcome arrives later through navigationEvent.
    LaunchedEffect(Unit) {

      viewModel.decideNavigation(context, sharedPreferencesPrimeiroLogin, sharedPreferencesBiometria)
    }

    // Restarts whenever navigationEvent changes and ignores null values.
    LaunchedEffect(navigationEvent) {
        navigationEvent?.let { event ->
            val usuario = loginDao.user
            // Tags the monitoring session with the user's cpf, which is null if loginDao.user is
            // unset.
            Dynatrace.identifyUser(usuario?.cpf)
            when (event) {
                is LoginViewModel.NavigationEvent.NavigateToBiometria -> {
                    // With primeiroLogin false, the Biometria flags choose the path:
                    // ativarBiometria true leads to the prompt; otherwise usarBiometria true
                    // navigates directly and false opens the bottom sheet. For example,
                    // primeiroLogin=false, ativarBiometria=false, usarBiometria=true and
                    // vistoria=false ends at home.
                    if (!sharedPreferencesPrimeiroLogin.getBoolean("primeiroLogin", false)) {
                        if (!sharedPreferencesBiometria.getBoolean("ativarBiometria", false)) {
                            if (sharedPreferencesBiometria.getBoolean("usarBiometria", false)) {
                                // A set vistoria flag takes priority over home or onboarding in
                                // every navigation this effect performs.
                                if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                                    navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                                } else {
                                    if (!sharedPreferencesPrimeiroLogin.getBoolean("primeiroLogin", false)) {
                                        navController.navigateToHome()
                                    } else {
                                        navController.navigateToOnboarding()
                                    }
                                }
                                viewModel.clearNavigation()
                            } else {
                                // No navigation happens here; the sheet receives navController and
                                // the Biometria prefs, and clearNavigation waits until it is
                                // dismissed.
                                showModalBottomSheet = true
                            }
                        } else {
                            // Navigation happens only inside onSuccess, after the token has been
                            // checked or refreshed; cancel and error both end in
                            // handleBiometricFailure.
                            biometricManager.promptBiometricAuth(
                                title = "Autenticação biométrica",
                                message = "Para acessar sua conta",
                                negativeText = "Cancelar",
                                fragmentActivity = activity,
                                onSuccess = {
                                    Log.d("Biometria", "suceso")
                                    proceedAfterBiometricAuth(loginDao, viewModel) {
                                        if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                                            navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                                        } else {
                                            if (sharedPreferencesBiometria.getBoolean("ativarBiometria", false)) {
                                                navController.navigateToHome()
                                            } else {
                                                sharedPreferencesBiometria.edit()
                                                    .putBoolean("ativarBiometria", true)
                                                    .apply()
                                                navController.navigateToOnboarding()
                                            }
                                        }
                                    }
                                },
                                onCancelAuth = {
                                    Log.d("Biometria", "erro")
                                    handleBiometricFailure(viewModel)
                                },
                                onError = { _: Int, _: CharSequence ->
                                    Log.d("Biometria", "erro")
                                    handleBiometricFailure(viewModel)
                                }
                            )
                            viewModel.clearNavigation()
                        }
                    } else {
                        // When primeiroLogin is true, the prompt appears only if ativarBiometria
                        // is already set; otherwise the user goes straight to vistoria or home
                        // without biometrics.
                        if (sharedPreferencesBiometria.getBoolean("ativarBiometria", false)) {
                            biometricManager.promptBiometricAuth(
                                title = "Autenticação biométrica",
                                message = "Para acessar sua conta",
                                negativeText = "Cancelar",
                                fragmentActivity = activity,
                                onSuccess = {
                                    Log.d("Biometria", "suceso")
                                    proceedAfterBiometricAuth(loginDao, viewModel) {
                                        if (sharedPreferencesBiometria.getBoolean("ativarBiometria", false)) {
                                            if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                                                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                                            } else {
                                                navController.navigateToHome()
                                            }
                                        } else {
                                            sharedPreferencesBiometria.edit()
                                                .putBoolean("ativarBiometria", true)
                                                .apply()
                                            if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                                                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                                            } else {
                                                navController.navigateToOnboarding()
                                            }
                                        }
                                    }
                                },
                                onCancelAuth = {
                                    Log.d("Biometria", "erro")
                                    handleBiometricFailure(viewModel)
                                },
                                onError = { _: Int, _: CharSequence ->
                                    Log.d("Biometria", "erro")
                                    handleBiometricFailure(viewModel)
                                }
                            )
                            viewModel.clearNavigation()
                        } else {
                            if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                                navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                            } else {
                                navController.navigateToHome()
                            }
                            viewModel.clearNavigation()
                        }
                    }
                }

                is LoginViewModel.NavigationEvent.NavigateToHome -> {
                    // NavigateToHome and NavigateToOnboarding skip biometrics entirely and differ
                    // only in the destination used when vistoria is false.
                    if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                        navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                    } else {
                        navController.navigateToHome()
                    }
                    viewModel.clearNavigation()
                }

                is LoginViewModel.NavigationEvent.NavigateToOnboarding -> {
                    if (sharedPreferencesVistoria.getBoolean("vistoria", false)) {
                        navController.navigateToPlataformaEstadualVistoriaConsultarPagamento()
                    } else {
                        navController.navigateToOnboarding()
                    }
                    viewModel.clearNavigation()
                }
            }
        }
    }

    // Opened only from the usarBiometria-false branch above; dismissing it hides the sheet again
    // and clears the pending event.
    if (showModalBottomSheet) {
        BiometriaModalBottomSheet(
            modalBottomSheetState = sheetState,
            prefs = sharedPreferencesBiometria,
            navController = navController,
            onDismissRequest = {
                showModalBottomSheet = false
                viewModel.clearNavigation()
            },
            viewModel = viewModel
        )
    }
}

/**
 * Follows baseContext links from a possibly wrapped context until it reaches an Activity, and
 * returns null as soon as it reaches a context that is not a ContextWrapper.
 */
fun Context.findActivity(): Activity? {
    var currentContext = this
    while (currentContext is ContextWrapper) {
        if (currentContext is Activity) {
            return currentContext
        }
        currentContext = currentContext.baseContext
    }
    return null
}
