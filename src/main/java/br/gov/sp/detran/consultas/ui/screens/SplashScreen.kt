/*
 * Shows a splash logo on a white screen and, after a three-second pause, decides where the app
 * goes next. Every composition applies fixed Dynatrace privacy options. The delayed effect runs
 * once, makes sure a persisted random id exists, then routes on stored state. Offline devices, or
 * those without an authorized token, go to login. With biometrics enabled it shows the
 * SucessoLogin composable instead of navigating; otherwise a valid token leads to onboarding on
 * the first such launch and to home after that.
 */
package br.gov.sp.detran.consultas.ui.screens

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToOnboarding
import br.gov.sp.detran.consultas.ui.screens.login.SucessoLogin
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier
import com.dynatrace.android.agent.Dynatrace
import com.dynatrace.android.agent.conf.DataCollectionLevel
import com.dynatrace.android.agent.conf.UserPrivacyOptions
import java.util.UUID
import kotlinx.coroutines.delay
import org.koin.androidx.compose.koinViewModel

@Composable
fun SplashScreen(onNavigateToLogin: () -> Unit, navController: NavController) {

    val context: Context = LocalContext.current
    val application: Application = context.applicationContext as Application

    // Set to true before routing, so the routing block runs at most once while this remembered
    // state lives.
    var launched by remember { mutableStateOf(false) }
    // Becomes true only in the biometric branch, which makes the block after the effect compose
    // SucessoLogin instead of navigating here.
    var showSucesso by remember { mutableStateOf(false) }

    val privacyOptions = UserPrivacyOptions.builder()
        .withDataCollectionLevel(DataCollectionLevel.USER_BEHAVIOR)
        .withCrashReportingOptedIn(true)
        .withCrashReplayOptedIn(true)
        .build()
    // This call sits outside any effect, so it runs again on every recomposition with the same
    // options.
    Dynatrace.applyUserPrivacyOptions(privacyOptions)

    LaunchedEffect(Unit) {
        // Holds the splash for at least 3000 ms. If the screen leaves composition sooner, the
        // coroutine is cancelled and no navigation happens.
        delay(3000)
        if (!launched) {
            launched = true
            // The returned id is discarded; the call only makes sure one is generated and stored
            // on first run.
            getIdAtendimento(
                "IdAtendimento",
                "IdAtendimento",
                application
            )
            if (Utils.isOnline(application)) {
                val dao = LoginDao(application)
                val cache = context.getSharedPreferences("Biometria", 0)
                val primeiroLogin = context.getSharedPreferences("PrimeiroLogin", 0)

                val ativarBiometria: Boolean = cache.getBoolean("ativarBiometria", false)

                // Needs both a stored access token and an authorized auth state; missing either
                // sends the user to login.
                if (dao.accessToken != null && dao.authState?.isAuthorized == true) {
                    // Biometrics is checked before token validity, so with it enabled the token is
                    // not validated on this path.
                    if (ativarBiometria) {
                        showSucesso = true
                    } else if (dao.tokenIsValid()) {
                        // The flag defaults to false, so the first launch with a valid token opens
                        // onboarding. Setting it before navigating sends later launches to home.
                        if (primeiroLogin.getBoolean("primeiroLogin", false)) {
                            navigateToHome(navController)
                        } else {
                            primeiroLogin.edit().putBoolean("primeiroLogin", true).apply()
                            navigateToOnboarding(navController)
                        }
                    } else {
                        onNavigateToLogin()
                    }
                } else {
                    onNavigateToLogin()
                }
            } else {
                onNavigateToLogin()
            }
        }
    }

    if (showSucesso) {
        // The view model is requested from Koin only once the biometric branch has fired.
        val viewModel: LoginViewModel = koinViewModel()
        SucessoLogin(LoginDao(application), viewModel, navController)
    }

    Box(
        modifier = Modifier
            .then(DTFunctionNameModifier.of("SplashScreen"))
            .fillMaxSize()
            .background(colorResource(R.color.white)),
        contentAlignment = Alignment.Center
    ) {
        Image(painter = painterResource(id = R.drawable.logo_detran), contentDescription = null)

        Box(
            modifier = Modifier
                .then(DTFunctionNameModifier.of("SplashScreen"))
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier
                    .then(DTFunctionNameModifier.of("SplashScreen"))
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
            }
        }
    }

}

@Preview
@Composable
private fun SplashScreenPreview() {
}

/**
 * Returns the string stored under key in the preference file pref. If none is stored, it creates a
 * random UUID, saves it with an asynchronous apply and returns it, so later calls get that same
 * value.
 */
private fun getIdAtendimento(pref: String, key: String, context: Context): String {

    var id: String? = context.getSharedPreferences(pref, 0).getString(key, null)

    if (id == null) {
        id = UUID.randomUUID().toString()
        val editor: SharedPreferences.Editor = context.getSharedPreferences(pref, 0).edit()
        editor.putString(key, id)
        editor.apply()
    }
    return id
}
