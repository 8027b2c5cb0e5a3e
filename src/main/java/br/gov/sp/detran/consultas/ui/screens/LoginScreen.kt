/*
 * Builds the app's login screen and signs the user in and out with an OpenID Connect server
 * through the AppAuth library. LoginScreen collects the view model's loading, error, success and
 * reauthentication flows. It launches each authorization Intent the view model emits through an
 * activity-result launcher, hands the returned Intent back to the view model, and navigates on the
 * flags the view model sets afterwards. The biometric bottom sheet records the user's opt-in
 * choice in preferences. deslogar reverses a login: it asks the server to end the session, then
 * clears the stored user, token and three preference flags.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import br.gov.sp.detran.BaseUrl
import br.gov.sp.detran.consultas.MainActivity
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.navigation.navigateToLoginSucesso
import br.gov.sp.detran.consultas.ui.screens.login.AuthIntentCollector
import br.gov.sp.detran.consultas.ui.screens.login.BiometriaOptOutAction
import br.gov.sp.detran.consultas.ui.screens.login.BiometricAuthenticator
import br.gov.sp.detran.consultas.ui.screens.login.ServicosSemLogin
import br.gov.sp.detran.consultas.ui.theme.*
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import net.openid.appauth.AppAuthConfiguration
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import net.openid.appauth.AuthorizationService
import net.openid.appauth.AuthorizationServiceConfiguration
import net.openid.appauth.EndSessionRequest
import net.openid.appauth.browser.BrowserAllowList
import net.openid.appauth.browser.VersionedBrowserMatcher

const val REFRESH = "REFRESH"

/**
 * Login entry composable. Its effects react to view-model state: a success flag opens the success
 * screen, a false reauthentication flag sends the user home, and an error message becomes a toast.
 * The login button only asks the view model to start authorization, and the outcome comes back
 * through authLauncher.
 */
@Composable
fun LoginScreen(
    viewModel: LoginViewModel,
    onLoginSuccess: () -> Unit,
    onLoginFailure: () -> Unit,
    onNavigateToHome: () -> Unit,
    navController: NavController
) {

    val isLoading by viewModel.isLoading.collectAsState()
    val errorMessage by viewModel.errorMessage.collectAsState()
    val context = LocalContext.current
    // Requests the notification permission. The result callback is empty, so a refusal changes
    // nothing on this screen, and the request is made again only when the effect below runs again.
    val notificationPermissionResult =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(),
            onResult = { })

    val showSucessoLogin by viewModel.showSucessoLogin.collectAsState()

    // Handles the result of the browser authorization flow. A parsed AuthorizationResponse or
    // AuthorizationException is passed to the view model with the success and failure actions.
    // Otherwise it is only logged.
    val authLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val data: Intent = result.data!!
        // fromIntent returns null when the Intent carries no authorization response. The exception
        // parse on the next line does the same when the Intent carries no error.
        val resp = AuthorizationResponse.fromIntent(data)
        val ex = AuthorizationException.fromIntent(data)

        // Both parses only decide whether to pass the Intent on. The view model receives the raw
        // Intent and not the parsed objects.
        if (resp != null || ex != null) {
            viewModel.handleAuthResponse(
                data, AuthSuccessAction(onLoginSuccess, viewModel), AuthFailureAction(onLoginFailure)
            )
        } else {
            Log.e("LoginScreen", "Authentication failed", ex)
        }
    }

    // Each authorization Intent the view model emits is launched in the browser.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so one collector lives as long as this screen stays in composition. While
        // the screen is not composed, no collector is running here.
        viewModel.authIntentEvent.collect(AuthIntentCollector<Unit>(authLauncher))
    }

    // Reruns whenever the flag changes. The flag is set back to false before navigating, so the
    // rerun caused by that change does nothing, and returning to this screen does not navigate
    // again. When isLoggedOut() is true, the flag stays set and nothing happens.
    LaunchedEffect(showSucessoLogin) {
        if (showSucessoLogin && !viewModel.isLoggedOut()) {
            viewModel.setShowSucessoLogin(false)
            // Navegar para a tela de sucesso
            navController.navigateToLoginSucesso()
        }
    }
    val reauthenticate by viewModel.shouldReauthenticate.collectAsState()

    // Also runs on first composition. If shouldReauthenticate starts as false, the screen calls
    // onNavigateToHome at once, and only a true value keeps the user on the login screen.
    LaunchedEffect(reauthenticate) {
        if (!reauthenticate) {
            onNavigateToHome()
        }
    }

    // Show toast
    errorMessage?.let {
        // Keyed on the message text, so a different message restarts the effect. Clearing the
        // value to null takes this effect out of composition, which lets an identical message show
        // again later.
        LaunchedEffect(it) {
            Toast.makeText(context, it, Toast.LENGTH_LONG).show()
            // Clear error message to avoid showing the toast again
            viewModel._errorMessage.value = null
        }
    }

    // Runs once each time the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val areNotificationsEnabled: Boolean = notificationManager.areNotificationsEnabled()
        // The version check limits the request to API 33 and up, where POST_NOTIFICATIONS is a
        // runtime permission. On older versions, disabled notifications are left as they are.
        if (!areNotificationsEnabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permission = Manifest.permission.POST_NOTIFICATIONS

            notificationPermissionResult.launch(permission)
        }
    }

    // Same preferences file that deslogar clears. Here it is read for "ativarBiometria" and
    // written for "usarBiometria" when the login button is pressed.
    val prefsBiometria = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)

    Column(
        modifier =
        Modifier
            .fillMaxSize()
            .background(Neutral100)
            .verticalScroll(rememberScrollState()),
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp, horizontal = 0.dp),
            ) {
                Box(modifier = Modifier.padding(16.dp)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(36.dp)
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.logo_detran),
                            contentDescription = null
                        )
                    }
                }

                Spacer(modifier = Modifier.size(16.dp))

                Box(modifier = Modifier.padding(16.dp)) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Image(
                            painter = painterResource(R.drawable.img_login3),
                            contentDescription = null
                        )
                    }
                }
            }

            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 40.dp, horizontal = 0.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.login_title),
                    modifier = Modifier.width(288.dp),
                    color = colorResource(R.color.app_black),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle.Default.copy(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.SansSerif
                    )
                )

                Spacer(modifier = Modifier.size(16.dp))

                Text(
                    text = stringResource(R.string.login_descrition),
                    modifier = Modifier.width(288.dp),
                    color = colorResource(R.color.app_black),
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = TextStyle.Default.copy(
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = FontFamily.SansSerif
                    )
                )

                Box(modifier = Modifier.padding(16.dp)) {
                    // While the view model reports loading, the spinner takes the place of the
                    // button column, so a second authorization cannot be started from this box
                    // until loading ends.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(48.dp)
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(16.dp)
                        ) {
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomCenter),
                                verticalArrangement = Arrangement.spacedBy(16.dp),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // Before authorization starts, "usarBiometria" is forced to false
                                // unless "ativarBiometria" is true. Example: after deslogar
                                // removes "ativarBiometria", getBoolean falls back to false, so
                                // "usarBiometria" becomes false. With "ativarBiometria" true,
                                // "usarBiometria" keeps whatever value it had.
                                CustomButton(
                                    text = stringResource(R.string.login_gov_entrar),
                                    iconResId = null,
                                    onClick = {
                                        if (!prefsBiometria.getBoolean("ativarBiometria", false)) {
                                            // apply writes asynchronously to disk, but the
                                            // in-memory value is updated before startAuthorization
                                            // runs.
                                            prefsBiometria.edit().putBoolean("usarBiometria", false).apply()
                                        }
                                        viewModel.startAuthorization()
                                    },
                                    modifier = Modifier
                                        .height(40.dp)
                                        .fillMaxWidth()
                                        .border(
                                            width = 1.dp,
                                            color = colorResource(R.color.app_blue),
                                            shape = RoundedCornerShape(34.dp)
                                        )
                                        .clip(RoundedCornerShape(34.dp)),
                                    backgroundColor = colorResource(R.color.app_blue),
                                    contentColor = Color.White
                                )

                                Text(
                                    text = stringResource(R.string.login_nao_possui_conta),
                                    modifier = Modifier
                                        .width(288.dp)
                                        .clickable {
                                            // Opens the account-creation web page with an
                                            // ACTION_VIEW Intent. startActivity throws
                                            // ActivityNotFoundException if no installed app
                                            // handles web links.
                                            handleRedirectCriarConta(context)
                                        },
                                    color = colorResource(R.color.app_blue),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    style = TextStyle.Default.copy(
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(
                                            Font(
                                                R.font.rawline_400,
                                                FontWeight.Normal
                                            )
                                        )
                                    )
                                )
                            }
                        }
                    }
                }
                // Services open without a login (Pesquisar Peças de Veículos)
                ServicosSemLogin(navController) { viewModel.startAuthorization() }
            }


        }
    }
}

private fun handleRedirectCriarConta(context: Context) {
    val url = "https://www.gov.br/pt-br/servicos/criar-sua-conta-gov.br"

    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Bottom sheet asking whether to turn on fingerprint login. Both buttons run the same
 * BiometriaOptOutAction, and Ativar then also stores "ativarBiometria" = true in the given prefs.
 * The close icon and a dismiss gesture only call onDismissRequest, so no choice is recorded either
 * way.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BiometriaModalBottomSheet(
    modalBottomSheetState: SheetState,
    prefs: SharedPreferences,
    navController: NavController,
    onDismissRequest: () -> Unit,
    viewModel: LoginViewModel
) {

    val context = LocalContext.current
    // The cast requires the sheet to be hosted by a FragmentActivity. Any other context throws
    // ClassCastException during composition.
    val activity = context as FragmentActivity
    val biometricAuthenticator = BiometricAuthenticator(context)
    // Built from the passed prefs and the "ConsultaVistoria" preferences. It is not remembered, so
    // each recomposition creates a new instance.
    val seguir = BiometriaOptOutAction(prefs, context.getSharedPreferences("ConsultaVistoria", Context.MODE_PRIVATE), navController, onDismissRequest)



    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = modalBottomSheetState,
        ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Neutral100)
                .padding(vertical = 24.dp, horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ){
            Icon(
                painter = painterResource(id = R.drawable.icon_fechar),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(16.dp)
                    .size(12.5.dp)
                    .clickable { onDismissRequest() },
                tint = Neutral700
            )

            // The title and prompt texts are fixed Portuguese strings, unlike LoginScreen, which
            // reads its texts from string resources.
            Text(
                text = "Ative o login com sua digital",
                modifier = Modifier
                    .align(Alignment.CenterHorizontally),
                style = typography.heading6
            )

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ){
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(Info400),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        painter = painterResource(id = R.drawable.icone_tutorial_biometria_1),
                        contentDescription =  null,
                        tint = Brand600
                    )
                }

                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = "Para facilitar seu acesso futuro, você pode ativar o login por meio de biometria",
                    color = Neutral700,
                    style = typography.paragraphSmall,
                )
            }

            Text(
                text = "Deseja ativar essa opção agora?",
                style = typography.heading6
            )

            // Records the choice in the passed preferences, goes on as "Agora não" does and closes
            // the sheet. No biometric prompt is shown at this point.
            Button(
                text = "Ativar",
                onClick = {
                    seguir()
                    prefs.edit().putBoolean("ativarBiometria", true).apply()
                },
                borderColor = Brand600,
                backgroundColor = Brand600,
                contentColor = Neutral100
            )

            // Goes on to onboarding (first login) or home, and closes the sheet.
            Button(
                text = "Agora não",
                onClick = seguir,
                borderColor = Neutral400,
                backgroundColor = Neutral100,
                contentColor = Neutral900
            )
        }

    }
}

/**
 * Signs the user out. The local user record is cleared at once, while the issuer's discovery
 * document is fetched asynchronously, and everything else runs in the callback. Until discovery
 * finishes, the stored token and the preference flags stay in place. The context's
 * applicationContext must be an Application, or the cast throws.
 */
fun deslogar(
    context: Context,
    navController: NavController
) {

    val application = context.applicationContext as Application
    val prefsPrimeiroLogin = context.getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE)
    val prefsConfiabilidade = context.getSharedPreferences("CONFIABILIDADE", Context.MODE_PRIVATE)
    val prefsBiometria = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)

    // Records the screen event before any login state is cleared.
    trackScreen("inicio_7")

    LoginDao(application).user = null

    // Only the local user record is cleared before the issuer lookup. If discovery fails, the
    // callback skips the end-session request but still clears the stored token and the three
    // preference flags and navigates back to login.
    AuthorizationServiceConfiguration.fetchFromIssuer(Uri.parse(BaseUrl.LOGIN)) { serviceConfiguration, ex ->
        if (ex != null) {
            LoginDao(application).setAccessToken(null)
            prefsPrimeiroLogin.edit().remove("primeiroLogin").apply()
            prefsConfiabilidade.edit().remove("confiavel").apply()
            prefsBiometria.edit().remove("ativarBiometria").apply()
            navController.navigate("login") { launchSingleTop = true }
            return@fetchFromIssuer
        }

        // Limits the end-session page to Chrome, as a full browser or a Custom Tab. AppAuth will
        // not choose any other browser for this request.
        val appAuthConfig = AppAuthConfiguration.Builder()
            .setBrowserMatcher(
                BrowserAllowList(
                    VersionedBrowserMatcher.CHROME_BROWSER,
                    VersionedBrowserMatcher.CHROME_CUSTOM_TAB
                )
            )
            .build()

        // Created per logout and disposed right after the request is sent, so no service instance
        // outlives this callback.
        val authService = AuthorizationService(context, appAuthConfig)

        // serviceConfiguration is non-null here because the error branch has already returned. The
        // ID token hint is read from the stored token before the token is cleared further down.
        // Moving that clear above this builder would send a null hint.
        val endSession = EndSessionRequest.Builder(serviceConfiguration!!)
            .setIdTokenHint(LoginDao(application).accessToken?.id_token)
            .setPostLogoutRedirectUri(Uri.parse("detran.sp://localhost/logout-callback"))
            .setAdditionalParameters(mapOf("client_id" to BaseUrl.CLIENT_ID))
            .build()

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent that opens
        // MainActivity. FLAG_IMMUTABLE is required for apps targeting Android 12 and up. The same
        // PendingIntent is passed for completion and cancellation, so both outcomes bring the user
        // back to MainActivity.
        val pi = PendingIntent.getActivity(
            context,
            0,
            Intent(context, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        authService.performEndSessionRequest(endSession, pi, pi)
        authService.dispose()


        // The token is cleared without waiting for the end-session result, as the
        // discovery-failure branch also does. Local logout therefore happens whether or not the
        // server call succeeds.
        LoginDao(application).setAccessToken(null)

        // remove is used rather than writing false, so later getBoolean calls fall back to their
        // defaults. For example, the login button reads a missing "ativarBiometria" as false.
        prefsPrimeiroLogin.edit().remove("primeiroLogin").apply()
        prefsConfiabilidade.edit().remove("confiavel").apply()
        prefsBiometria.edit().remove("ativarBiometria").apply()


        // launchSingleTop stops a second login destination from being stacked when login is
        // already on top of the back stack.
        navController.navigate("login") { launchSingleTop = true }
    }
}


/**
 * Preview with a LoginViewModel from the default viewModel() factory and a fresh NavController.
 * All three callbacks do nothing, so navigation triggered by the effects has no visible result.
 */
@SuppressLint("SuspiciousIndentation")
@RequiresApi(Build.VERSION_CODES.TIRAMISU)
@Composable
@Preview
fun LoginScreenPreview() {
    val viewModel: LoginViewModel = viewModel()
    val navController = rememberNavController()

    LoginScreen(
        viewModel = viewModel,
        onLoginSuccess = {},
        onLoginFailure = {},
        onNavigateToHome = {},
        navController = navController
    )
}
