/*
 * Shows a search screen for vehicle parts where the user either types a tag code or opens the
 * QR-code reader, and the Consultar button passes the typed code to onNavigateToNext. When the
 * screen first enters composition, two effects start. If no stored user has a CPF, the first runs
 * Attestation and hands the token to the view model as a public-authentication event. The second
 * runs onboardingCheck, which either redirects to onboarding or loads and bumps a stored access
 * counter. Going back clears that authentication for anonymous users and reports the login state
 * to onNavigateToHome.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import android.app.Activity
import android.app.Application
import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.FabPosition
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.BaseModalBottomSheet
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CustomTopAppBar
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.events.consultar_pecas.ConsultarPecasUiEvent
import br.gov.sp.detran.consultas.ui.theme.*
import br.gov.sp.detran.consultas.ui.util.AccessPreferencesConsultarPecas
import br.gov.sp.detran.consultas.ui.util.OnboardingPreferencesConsultarPecas
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_pecas.ConsultarPecasViewModel
import br.gov.sp.detran.consultas.utils.Attestation

import com.dynatrace.agent.compose.userinteraction.sensor.DTFunctionNameModifier

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun ConsultarPecaScreen(
    modifier: Modifier = Modifier,
    viewModel: ConsultarPecasViewModel = viewModel(),
    onNavigateToNext: (String) -> Unit,
    onNavigateToQrCodeScanner: () -> Unit,
    onNavigateToHome: (isLogged: Boolean) -> Unit,
    onNavigateToOnboarding: () -> Unit
) {
    // Tags the modifier with the function name for the Dynatrace user-interaction sensor; only the
    // outer content Box receives it, so the bars and the floating button stay untagged.
    val modifier = modifier.then(DTFunctionNameModifier.of("ConsultarPecaScreen"))

    // Null until the first keystroke; the Consultar button stays disabled while this is null or
    // empty.
    var tag by remember { mutableStateOf<String?>(null) }

    var isModalInfoShow by remember { mutableStateOf(false) }

    // Mirrors the stored access count; onboardingCheck writes it through the onAccessCount
    // callback.
    var accessCount by remember { mutableStateOf(0) }

    val context = LocalContext.current

    val applicationContext = context
        .applicationContext as Application

    // Attestation.ensure needs the hosting Activity, so this cast assumes the screen's context is
    // one.
    val activity = context as Activity

    // A new LoginDao is built and the user is read again on every recomposition, so cpf follows
    // whatever user is currently stored.
    val loginDao = LoginDao(applicationContext)

    val user = loginDao.getUser()

    // A null or empty cpf marks the anonymous path: attestation runs on entry and authentication
    // is cleared on back.
    val cpf: String? = user?.cpf

    // Both scopes are tied to this composition and are cancelled when the screen leaves it.
    val coroutineScope = rememberCoroutineScope()

    val lifeCycleCoroutineScope = rememberCoroutineScope()

    // This local function shadows the top-level handleChangeTag and writes the remembered state
    // directly.
    fun handleChangeTag(value: String) {
        tag = value
    }

    // Binds the current cpf, view model, context and home callback so both top-bar actions share
    // one back path.
    fun handleNavigateBack() {
        handleNavigateBack(cpf, viewModel, context, onNavigateToHome)
    }

    // The Unit key runs this effect once per entry into composition, not on recomposition.
    LaunchedEffect(Unit) {

        // Attestation is only needed when no user is logged in
        if (!cpf.isNullOrEmpty())
            return@LaunchedEffect

        // On success, the token goes to the view model together with the context; a failure leaves
        // the screen with no public authentication.
        Attestation.ensure(
            activity = activity,
            onSuccess = { token ->
                viewModel.onEvent(ConsultarPecasUiEvent.OnFetchAuthenticationPublic(token, context))
            },
            onFailure = {}
        )
    }

    LaunchedEffect(Unit) {
        // onboardingCheck collects a preferences flow that does not finish on its own, so it keeps
        // running until this scope is cancelled with the screen.
        lifeCycleCoroutineScope.launch {
            onboardingCheck(
                context = context,
                coroutineScope = coroutineScope,
                accessCount = accessCount,
                onAccessCount = { accessCount = it },
                onNavigateToOnboarding = onNavigateToOnboarding
            )
        }
    }

    Scaffold(
        topBar = {
            CustomTopAppBar(
                title = "Pesquisar Peças de Veículos",
                onNavigationClick = {
                    handleNavigateBack()
                },
                onNavigationHome = {
                    handleNavigateBack()
                },
                windowInsets = WindowInsets(0),
                actions = {
                    topBarActions {
                        // The info button passes true here, which opens the bottom sheet declared
                        // after the Scaffold.
                        isModalInfoShow = it
                    }
                }
            )
        },
        bottomBar = {
            val isDisableConsultTag = tag.isNullOrEmpty()
            val cleanButtonColor = neutral100
            val cleanContentColor = neutral400
            val cleanBorderColor = neutral900

            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                Text(
                    text = "Consultar etiqueta",
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Left,
                    style = typography.heading6
                )

                Button(
                    text = "Leitor de QR-Code",
                    iconResId = R.drawable.ic_qrcode,
                    onClick = onNavigateToQrCodeScanner,
                )

                HorizontalDivider(
                    modifier = Modifier.padding(vertical = 8.dp),
                )

                TextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = "Digite o código da etiqueta",
                    placeholder = "SP00000000000000",
                    value = tag,
                    onValueChange = { description ->
                        handleChangeTag(description)
                    },
                )

                // The click only forwards a non-null tag; together with isDisabled, an empty field
                // never reaches onNavigateToNext.
                Button(
                    text = "Consultar",
                    isDisabled = isDisableConsultTag,
                    onClick = { tag?.let { onNavigateToNext(it) } },
                    backgroundColor = cleanButtonColor,
                    contentColor = cleanContentColor,
                    borderColor = cleanBorderColor,
                )
            }
        },
        floatingActionButton = {
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clickable { onNavigateToOnboarding() }
                    .background(brand600, CircleShape),
                contentAlignment = Alignment.Center
            ) {
                // The icon is decorative and has no content description; the round Box around it
                // handles the click that opens onboarding.
                Icon(
                    painter = painterResource(id = R.drawable.icon_informativo),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = neutral100
                )
            }
        },
        floatingActionButtonPosition = FabPosition.EndOverlay,
    ) { innerPadding ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(neutral100)
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart,
        )
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                Spacer(modifier = Modifier.height(32.dp))

                Image(
                    painter = painterResource(id = R.drawable.img_ler_qrcode),
                    contentDescription = "Ler QR Code",
                    modifier = Modifier
                        .width(112.dp)
                        .height(100.dp),
                )

                Text(
                    text = "Insira o código da etiqueta ou leia o QR Code para consultar a peça. \n" +
                        "Se a comercialização for regulada pelo Detran-SP, as informações da peça serão exibidas.",
                    textAlign = TextAlign.Center,
                    style = typography.paragraphSmall
                )
            }
        }
    }

    // The sheet has an empty body; both the swipe dismissal and the Fechar button reset
    // isModalInfoShow to false.
    BaseModalBottomSheet(
        isShow = isModalInfoShow,
        title = "Pesquisar Peças de Veículos",
        onDismiss = {
            isModalInfoShow = false
        },
        actionButtons = {
            Button(
                text = "Fechar",
                onClick = { isModalInfoShow = false },
                backgroundColor = neutral100,
                contentColor = neutral500,
                borderColor = neutral800,
            )
        },
    ) {}
}

// Without a logged-in user the authentication is cleared before leaving
fun handleNavigateBack(
    cpf: String?,
    viewModel: ConsultarPecasViewModel,
    context: Context,
    onNavigateToHome: (Boolean) -> Unit
) {
    // An anonymous user, for example with cpf null, gets OnCleanAuthentication sent before
    // leaving, and onNavigateToHome then receives false.
    if (cpf.isNullOrEmpty()) {
        viewModel.onEvent(ConsultarPecasUiEvent.OnCleanAuthentication(context))
    }
    // With a cpf such as "123", no cleanup event is sent and onNavigateToHome receives true.
    onNavigateToHome(!cpf.isNullOrEmpty())
}

/**
 * Variant for a caller that holds the tag as a MutableState; inside ConsultarPecaScreen the local
 * handleChangeTag shadows it.
 */
fun handleChangeTag(tag: MutableState<String?>, value: String) {
    tag.value = value
}

/**
 * Sends the user to the onboarding until it is completed; afterwards keeps the access count and
 * counts this access while it is below 2.
 */
suspend fun onboardingCheck(
    context: Context,
    coroutineScope: CoroutineScope,
    accessCount: Int,
    onAccessCount: (Int) -> Unit,
    onNavigateToOnboarding: () -> Unit
) {
    // Verifica o onboarding
    OnboardingPreferencesConsultarPecas.isOnboardingCompleted(context).collect { completed ->
        if (!completed) {
            // The flag can come from DataStore's own thread; navigation belongs to the main one.
            withContext(Dispatchers.Main) { onNavigateToOnboarding() }
        } else {
            // Carrega o contador de acessos atual
            coroutineScope.launch {
                // The read is launched in a child coroutine so it keeps pushing later count
                // changes without holding up the increment below. Each emission of the completion
                // flag starts another such collector.
                AccessPreferencesConsultarPecas.getAccessCount(context).collect {
                    onAccessCount(it)
                }
            }

            //Incrementa o contador para contar este acesso
            if (AccessPreferencesConsultarPecas.getAccessCount(context).first() < 2) {
                // The increment runs in its own coroutine. A stored count of 0 becomes 1 and 1
                // becomes 2, while 2 or more is left unchanged, so counting stops at 2.
                coroutineScope.launch {
                    AccessPreferencesConsultarPecas.incrementAccessCount(context)
                }
            }
        }
    }
}

/**
 * Info button of the top bar: opens the information sheet.
 */
@Composable
fun RowScope.topBarActions(onShowModalInfo: (Boolean) -> Unit) {
    // The button only ever passes true; closing the sheet is handled by the sheet's own callbacks.
    IconButton(
        onClick = { onShowModalInfo(true) }
    ) {
        Icon(
            imageVector = Icons.Default.Info,
            contentDescription = "Info",
        )
    }
}

@Composable
private fun ConsultarPecaScreenPreview() {
    // Renders the screen with no-op navigation callbacks and the default view model; the screen
    // still casts its context to an Activity.
    ConsultarPecaScreen(
        onNavigateToNext = {},
        onNavigateToQrCodeScanner = {},
        onNavigateToHome = {},
        onNavigateToOnboarding = {}
    )
}
