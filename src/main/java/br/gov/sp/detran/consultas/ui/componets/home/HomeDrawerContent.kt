/*
 * Builds the navigation drawer for the logged-in screens, plus two pop-ups drawn after it. The
 * biometric switch reads its state from the "Biometria" shared preferences, and a listener effect
 * keeps that state in step with the stored value. temBiometria is fed by the view model's
 * navigation events, collected after decideNavigation runs. The flags showModalBottomSheet and
 * showAlertService decide which pop-up, if any, is drawn. Both flags are handed to
 * BiometriaToggleHandler, and each is cleared by its own pop-up's dismiss callback.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.NavigationDrawerItem
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.screens.BiometriaModalBottomSheet
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import org.koin.androidx.compose.koinViewModel

/**
 * Side menu of the logged-in screens: services, notifications, the biometric login switch, the
 * terms and logout. Each navigation item closes the drawer (onCloseDrawer) before navigating.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeDrawerContent(
    modifier: Modifier = Modifier,
    onCloseDrawer: () -> Unit,
    navController: NavController,
    viewModel: LoginViewModel = koinViewModel()
) {
    val context = LocalContext.current
    val prefsBiometria = context.getSharedPreferences("Biometria", Context.MODE_PRIVATE)
    val prefsPrimeiroLogin = context.getSharedPreferences("PrimeiroLogin", Context.MODE_PRIVATE)

    // The stored ativarBiometria value is read only once, when the state is first remembered, and
    // defaults to false when it was never saved.
    val ativarBiometria = remember { mutableStateOf(prefsBiometria.getBoolean("ativarBiometria", false)) }
    // Starts false, so biometrics count as absent until the collector or the toggle handler, which
    // both receive this holder, changes it.
    val temBiometria = remember { mutableStateOf(false) }
    // Both pop-up flags start false, so the drawer opens without a sheet or an alert.
    val showModalBottomSheet = remember { mutableStateOf(false) }
    val showAlertService = remember { mutableStateOf(false) }

    // The switch follows the stored preference, whoever writes it.
    DisposableEffect(prefsBiometria, effect = BiometriaListenerEffect(prefsBiometria, ativarBiometria))

    // Biometrics count as available when the view model decides for them.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs each time the drawer enters composition. decideNavigation is
        // called before collection starts.
        viewModel.decideNavigation(context, prefsPrimeiroLogin, prefsBiometria)
        val collector = HomeDrawerNavigationCollector(viewModel, temBiometria)
        // Null events are skipped. collect keeps this coroutine alive until the flow ends or the
        // drawer leaves composition, so nothing placed after it in this block would run before
        // then.
        viewModel.navigationEvent.collect { event -> event?.let { collector(it) } }
    }

    ModalDrawerSheet(modifier = modifier, drawerContainerColor = neutral100) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Image(
                painter = painterResource(id = R.drawable.logo_detran),
                contentDescription = "Detran.SP",
                modifier = Modifier.width(110.dp)
            )

            NavigationDrawerItem(
                label = { Text("Serviços", style = typography.labelSmall) },
                selected = false,
                onClick = NavigateToServicosAction(onCloseDrawer, navController)
            )
            NavigationDrawerItem(
                label = { Text("Notificações", style = typography.labelSmall) },
                selected = false,
                onClick = NavigateToNotificacoesAction(onCloseDrawer, navController)
            )

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("Login com biometria", style = typography.labelSmall)
                // checked only mirrors ativarBiometria, and the handler is given the preferences
                // rather than this state. The switch therefore moves when the stored value changes
                // and the listener effect copies it back.
                Switch(
                    checked = ativarBiometria.value,
                    onCheckedChange = BiometriaToggleHandler(
                        prefsBiometria,
                        onCloseDrawer,
                        temBiometria,
                        showModalBottomSheet,
                        showAlertService
                    )
                )
            }

            HorizontalDivider()

            NavigationDrawerItem(
                label = { Text("Termos de Uso e Política de Privacidade", style = typography.labelSmall) },
                selected = false,
                onClick = RedirectTermsAction(context)
            )
            NavigationDrawerItem(
                label = { Text("Sair", style = typography.labelSmall) },
                selected = false,
                onClick = { onCloseDrawer(); LogoutAction() }
            )
        }
    }

    if (showModalBottomSheet.value) {
        // rememberModalBottomSheetState is called only while the flag is true, so a new sheet
        // state is created each time the sheet is shown again.
        BiometriaModalBottomSheet(
            modalBottomSheetState = rememberModalBottomSheetState(),
            prefs = prefsBiometria,
            navController = navController,
            onDismissRequest = { showModalBottomSheet.value = false },
            viewModel = viewModel
        )
    }

    if (showAlertService.value) {
        AlertComponent(
            onDismissRequest = { showAlertService.value = false },
            textAviso = "Biometria indisponível",
            textMensage = "Este dispositivo não tem biometria cadastrada.",
            textButton = "Ok",
            isButtonToGoBack = false
        )
    }
}

/**
 * Opens the privacy notice in whatever app handles the link, usually a browser.
 */
internal fun Context.handleRedirectTerms() {
    // When no app can open the link, the ActivityNotFoundException is caught and the tap does
    // nothing; any other exception still propagates.
    try {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://www.detran.sp.gov.br/detransp/pb/informacoes/canais_de_comunicacao/lgpd/aviso_de_privacidade?id=aviso_de_privacidade")
            )
        )
    } catch (e: ActivityNotFoundException) {
    }
}
