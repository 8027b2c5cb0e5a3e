/*
 * Shows the biometric opt-in screen with two buttons. Their click handlers are built by
 * BiometricPromptStarter and BiometriaSkipAction, which both receive the "Biometria" preferences
 * and the navController. The screen holds no state of its own besides the remembered
 * authenticator, and the handler builders decide what each choice stores and where it navigates.
 */
package br.gov.sp.detran.consultas.ui.screens.login

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.screens.BiometriaSkipAction
import br.gov.sp.detran.consultas.ui.screens.BiometricPromptStarter
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Offers the biometric login: "Usar biometria" opens the system prompt (success goes on to home
 * or onboarding, failure logs out); "Agora não" keeps the password login and goes on.
 */
@Composable
fun BiometricAuthScreen(
    navController: NavController,
    viewModel: LoginViewModel = koinViewModel()
) {
    val context = LocalContext.current
    // The prompt needs the hosting FragmentActivity.
    val activity = context as FragmentActivity
    // This private preferences file is handed to both button handlers, so both choices read and
    // write the same store.
    val prefs = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)
    // remember keeps a single authenticator while the screen is in the composition, instead of
    // building one on every recomposition.
    val biometricAuthenticator = remember { BiometricAuthenticator(context) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Neutral100)
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        Text(
            text = "Ative o login com sua digital",
            style = typography.heading6
        )
        Text(
            text = "Para facilitar seu acesso futuro, você pode ativar o login por meio de biometria",
            color = Neutral700,
            style = typography.paragraphSmall
        )
        // BiometricPromptStarter is called during composition, and its result becomes the click
        // handler. It is called again on each recomposition, receiving the remembered
        // authenticator, the activity, the preferences, an empty lambda, the view model and the
        // context.
        Button(
            text = "Usar biometria",
            onClick = BiometricPromptStarter(
                biometricAuthenticator,
                activity,
                prefs,
                navController,
                {},
                viewModel,
                context
            ),
            borderColor = Brand600,
            backgroundColor = Brand600,
            contentColor = Neutral100
        )
        // The trailing lambda passed to BiometriaSkipAction is empty.
        Button(
            text = "Agora não",
            onClick = BiometriaSkipAction(prefs, navController) {},
            borderColor = Neutral400,
            backgroundColor = Neutral100,
            contentColor = Neutral900
        )
    }
}
