/*
 * Builds the electronic-signature step of the vehicle transfer flow in Jetpack Compose:
 * AssinaturaScreen draws the step header and, based on the situation, hands off to a seller, buyer
 * or remaining-mode signing section. The buyer and Renave sections follow one pattern. A button
 * asks AssinaturaViewModel to start authentication, and an effect launches the intent it
 * publishes. The activity result yields an authorization code, which is sent with the transfer
 * code to AssinadorViewModel.getAssinador. An effect on the signing response then navigates to
 * completion, shows an error alert or asks an activity-scoped LoginViewModel to refresh the token,
 * which replays the signing call with the stored code up to four times. A second button opens a
 * confirmation dialog whose dismissal asks ConfirmarDadosViewModel to cancel the transfer, and a
 * successful result shows a cancelled notice before going home.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.theme.neutral100
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.assinarAtpveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Warning400
import br.gov.sp.detran.consultas.ui.theme.Warning700
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AssinadorViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.AssinaturaViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarDadosViewModel
import com.google.gson.Gson
import net.openid.appauth.AuthorizationException
import net.openid.appauth.AuthorizationResponse
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextStyle
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700

// Main signature screen: lays out the page background and columns, shows the vehicle
// selection and picks the signature section for the current situation.
@Composable
fun AssinaturaScreen(
    modifier: Modifier = Modifier,
    situacao: ModoSelecionarSituacao,
    controller: NavController,
    codigoTransferenciaVeiculo: String,
    transf: obterTransf? = null,

)
{
    // The outer Column fills the screen and paints the neutral background. The signing sections
    // add their children into the padded inner Column, so their top-level elements stack
    // vertically there.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
    ) {
        Column(
            modifier = Modifier
        ) {
            Column(
                modifier = Modifier
                    .padding(16.dp)
            ) {

                // The step indicator is fixed at 5 for every situation, so all three signing
                // sections share the same header.
                EscolherVeiculo(
                    currentStep = 5
                )

                // VENDEDOR and COMPRADOR each get a dedicated section, and every other value of
                // ModoSelecionarSituacao falls to AssinaturaRenave. Only the VENDEDOR branch
                // receives the optional transf, so the other two sections never see it.
                when (situacao) {

                    ModoSelecionarSituacao.VENDEDOR -> AssinaturaVendedor(
                        navController = controller, modoAssinatura = situacao , codigoTransferenciaVeiculo = codigoTransferenciaVeiculo ,
                        obterTransf = transf
                    )
                    ModoSelecionarSituacao.COMPRADOR -> AssinaturaComprador(
                        navController = controller, codigoTransferenciaVeiculo = codigoTransferenciaVeiculo , modoAssinatura = situacao
                    )
                    else -> {
                        AssinaturaRenave(
                            navController = controller, codigoTransferenciaVeiculo = codigoTransferenciaVeiculo , modoAssinatura = situacao
                        )
                    }

                }

            }
        }
    }
}

/**
 * Buyer-side signing section. It starts authentication, signs with the returned authorization code
 * and reacts to both the signing and cancellation responses. It retries through a token refresh on
 * auth failures and offers a cancel-sale path that ends with a notice and a return to home.
 */
@Composable
fun AssinaturaComprador(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    modoAssinatura: ModoSelecionarSituacao,
    viewModelAssinatura: AssinaturaViewModel = viewModel()
) {

    // showAlert and mensagemAlert drive the shared error dialog, and both response effects write
    // them.
    val showAlert = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val mensagemAlert = remember { mutableStateOf("") }
    // The generic message is resolved here in composition because stringResource is composable and
    // cannot be called inside the effect and callback lambdas that use it.
    val erroGenerico = stringResource(id = R.string.erro_generico)
    val showAlertService = remember { mutableStateOf(false) }
    // refreshKey counts successful token refreshes and is never reset in this function, so the
    // limit of four replays applies for as long as this section stays composed.
    val refreshKey = remember { mutableStateOf(0) }
    // refreshTokenSource tags which response triggered the refresh, so the refresh callback knows
    // which call to replay. It is cleared after every refresh attempt, whether it succeeds or
    // fails.
    val refreshTokenSource = remember { mutableStateOf<String?>(null) }
    val shouldRefreshToken = remember { mutableStateOf(false) }
    // codigoAssinatura keeps the last authorization code so that a replay after a refresh can
    // resend it without a new login.
    val codigoAssinatura = remember { mutableStateOf("") }
    val showAlertCanceladoService = remember { mutableStateOf(false) }

    // The factory takes the context, and viewModel() returns the same instance for the same store
    // owner across recompositions.
    val viewModelAssinador: AssinadorViewModel = androidx.lifecycle.viewmodel.compose.viewModel(
        factory = AssinadorViewModelFactory(context)
    )

    var uiStateAssinador = viewModelAssinador.uiState.collectAsState()

    // Keyed on the response object, so the effect reruns only when the view model publishes a new
    // response. A null response does nothing.
    LaunchedEffect(uiStateAssinador.value.assinadorResponse) {
        // A null resultCode is treated as 0 before matching. Codes inside SUCESS..END_SUCESS
        // complete the step, 401 to 403 request a token refresh, and anything else is read as an
        // error body.
        uiStateAssinador.value.assinadorResponse?.let { assinarResponse ->
            when (assinarResponse.resultCode ?: 0) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // Records the buyer's successful signature before leaving the screen.
                    trackScreen("tdv_comprador_2")
                    // The message is built with buildAnnotatedString but passed on through
                    // toString(), which keeps only the plain characters. The destination therefore
                    // receives one plain sentence without the SemiBold span.
                    navController.navigateToConcluirTransferencia(
                        "Sua intenção de compra do veículo foi concluída",
                        buildAnnotatedString {
                            append("Já avisamos a pessoa que está vendendo o veículo para assinar o documento.\n\nAgora, é só ")
                            withStyle(
                                style = SpanStyle(
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = openSansFontFamily
                                )
                            ) {
                                append("aguardar que ela confirme a venda do veículo")
                            }
                            append(" para continuar o processo de transferência.")
                        }.toString()
                    )
                }
                in 401..403 -> {
                    // Setting the flag makes the guarded LaunchedEffect below enter composition
                    // and start a refresh. The source tag tells its success callback to replay the
                    // signing call.
                    shouldRefreshToken.value = true
                    refreshTokenSource.value = "assinadorResponse"
                }
                else -> {
                    try {
                        // Gson parses the server message into ErrorResponseTransf. Malformed JSON
                        // throws and is caught by the outer handler, which shows the generic text.
                        val errorResponse = Gson().fromJson(
                            assinarResponse.message,
                            ErrorResponseTransf::class.java
                        )
                        showAlert.value = true
                        // Gson can leave fields null whatever their Kotlin type, and fromJson can
                        // return null, so reading error.detail may throw. The inner catch keeps
                        // the alert and falls back to the generic text.
                        try {
                            mensagemAlert.value = errorResponse.error.detail
                        } catch (_: Exception) {
                            mensagemAlert.value = erroGenerico
                        }
                    } catch (_: Exception) {
                        showAlert.value = true
                        mensagemAlert.value = erroGenerico
                    }
                }
            }
        }
    }

    // Dismissing the error alert always leaves the flow for home, so no retry is offered from this
    // dialog.
    if (showAlert.value) {
        AlertComponent(
            onDismissRequest = {
                showAlert.value = false
                navController.navigateToHome()
            },
            textAviso = "Aviso",
            textMensage = mensagemAlert.value,
            textButton = "Fechar",
            isButtonToGoBack = false)
    }

    // LoginViewModel is scoped to the activity, so its token state is shared with other screens.
    // The cast requires the composition context to be a ComponentActivity and throws otherwise.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = context as ComponentActivity)

    // The effect exists only while the flag is true and is keyed on Unit, so it runs once per
    // entry. Clearing the flag in either callback removes it, and the next auth failure then
    // starts a fresh refresh.
    if (shouldRefreshToken.value) LaunchedEffect(Unit) {
        // On success the counter rises, and refreshes 1 through 4 replay the tagged call. On the
        // fifth (refreshKey 5 > 4), no replay is made and showAlertService opens the cancel-sale
        // confirmation dialog instead. On failure the state is cleared and the user is sent to
        // login.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken.value = false
                refreshKey.value += 1
                if (refreshKey.value > 4) {
                    showAlertService.value = true
                    mensagemAlert.value = erroGenerico
                } else {
                    if (refreshTokenSource.value == "assinadorResponse") {
                        // The body is "7" for VENDEDOR and "6" otherwise, which matches the "6"
                        // this section sends on its first signing call from the auth launcher.
                        viewModelAssinador.getAssinador(
                            assinarAtpveBody(if (modoAssinatura == ModoSelecionarSituacao.VENDEDOR) "7" else "6"),
                            codigoTransferenciaVeiculo,
                            codigoAssinatura.value
                        )
                    }
                }
                refreshTokenSource.value = null
            },
            onFailure = {
                shouldRefreshToken.value = false
                refreshTokenSource.value = null
                navController.navigateToLogin()
            }
        )
    }


    // While signing is in flight, a full-size column with the progress indicator is added. It is
    // placed as a sibling of the content in the caller's layout, not as an overlay.
    if (uiStateAssinador.value.isLoading) {
        Column(
            modifier = androidx.compose.ui.Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }

    // authIntent is observed so that an intent published after iniciarAutenticacao reaches the
    // launch effect below.
    val authIntentState = viewModelAssinatura.authIntent.collectAsState()

    // The launcher must be registered during composition, before any launch, and it is remembered
    // across recompositions.
    val authLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        result.data?.let { data ->
            val response = AuthorizationResponse.fromIntent(data)
            // Both AppAuth fromIntent calls return null when their part is absent from the result
            // intent, so success needs a response and no exception.
            val exception = AuthorizationException.fromIntent(data)

            if (exception == null && response != null) {
                // The code is taken from the redirect URI text. If the intent carries no URI,
                // toString produces the text "null".
                val responseString = data.data.toString()
                val code = viewModelAssinatura.extractCodeFromIntent(responseString)
                if (code != null) {
                    // The code is stored before signing so that a token refresh can replay
                    // getAssinador with the same value.
                    codigoAssinatura.value = code
                    viewModelAssinador.getAssinador(
                        assinarAtpveBody("6"),
                        codigoTransferenciaVeiculo,
                        codigoAssinatura.value
                    )
                } else {
                    Toast.makeText(context, "Código não encontrado", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Erro ao autenticar", Toast.LENGTH_SHORT).show()
            }
        } ?: run {
            // A result with no data intent, such as leaving the authentication activity without
            // finishing, is reported as cancelled.
            Toast.makeText(context, "Autenticação cancelada", Toast.LENGTH_SHORT).show()
        }
    }

    // Keyed on the intent itself, so each new intent launches once and recomposition with the same
    // intent does not relaunch.
    LaunchedEffect(authIntentState.value) {
        authIntentState.value?.let { intent ->
            authLauncher.launch(intent)
        }
    }

    // A second view model handles the cancellation call, and its factory also takes the context.
    val viewModelConfirmar: ConfirmarDadosViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel(
            factory = ConfirmarDadosViewModelFactory(context)
        )

    var uiStateConfirmar = viewModelConfirmar.uiState.collectAsState()

    // This follows the same dispatch as the signing effect, but success is the SUCESS..NOCONTENT
    // range and only 403 triggers a refresh. Codes 401 and 402 go to the error branch.
    LaunchedEffect(uiStateConfirmar.value.cancelarTransfResponse) {
        uiStateConfirmar.value.cancelarTransfResponse?.let { cancelarTransfResponse ->
            when (cancelarTransfResponse.resultCode ?: 0) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                    // The notice, not the response, drives navigation home, so the user reads the
                    // result first.
                    showAlertCanceladoService.value = true
                }
                // The refresh callback replays only the "assinadorResponse" tag, so after a
                // successful refresh started here, the tag is just cleared and the cancel request
                // is not resent.
                403 -> {
                    shouldRefreshToken.value = true
                    refreshTokenSource.value = "cancelarTransfResponse"
                }
                else -> {
                    try {
                        val errorResponse = Gson().fromJson(
                            cancelarTransfResponse.message,
                            ErrorResponseTransf::class.java
                        )
                        showAlert.value = true
                        try {
                            mensagemAlert.value = errorResponse.error.detail
                        } catch (_: Exception) {
                            mensagemAlert.value = erroGenerico
                        }
                    } catch (_: Exception) {
                        showAlert.value = true
                        mensagemAlert.value = erroGenerico
                    }
                }
            }
        }
    }

    // Dismissing the cancelled notice resets it and returns to home.
    if (showAlertCanceladoService.value) {
        AlertComponent(
            onDismissRequest = {
                showAlertCanceladoService.value = false
                navController.navigateToHome()
            },
            textAviso = "Processo de venda cancelado",
            textMensage = "Cancelamos a venda iniciada. Se precisar, reinicie o processo quando quiser.",
            textButton = "Continuar",
            isButtonToGoBack = false
        )
    }

    // Header block: an alert icon in a 64 dp warning circle and the signing prompt, centered
    // across the width.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(Warning400),
            contentAlignment = Alignment.Center
        ) {

            Icon(
                painter = painterResource(R.drawable.icon_alerta),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(40.dp),
                tint = Warning700
            )
        }
        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = "Precisamos que confirme a transferência do veículo com sua assinatura eletrônica.",
            color = Neutral800,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge,
        )
    }
    // These spacer and text sit at the top level of the section, so they stack in the caller's
    // Column after the header block.
    Spacer(modifier = Modifier.size(16.dp))

    Text(
        text = "Ao assinar, enviaremos uma notificação para que a pessoa que está vendendo o veículo conclua o processo.",
        color = Neutral800,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        style = MaterialTheme.typography.bodyLarge,
    )

    // The Box fills the remaining space, and the button column aligns to its bottom center. This
    // keeps both buttons at the bottom while the Box itself starts at the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The sign button only calls iniciarAutenticacao. The activity launch happens in the
            // authIntent effect above.
            Button(
                onClick = {
                    viewModelAssinatura.iniciarAutenticacao()
                },
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(34.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Brand600,
                    contentColor = Neutral100
                )
            ) {
                Text("Assinar com o gov.br", modifier = Modifier.padding(4.dp))
            }

            // Unlike the sign button, this outlined button uses the caller's modifier as its base.
            // The border is drawn before the clip, using the same 34 dp radius.
            Button(
                onClick = {
                    showAlertService.value = true
                },
                modifier = modifier
                    .height(48.dp)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black
                )
            ) {
                Text("Prefiro assinar no cartório", modifier = Modifier.padding(4.dp))
            }
        }
    }

    // The dialog is opened by the cancel button and by the refresh callback after more than four
    // refreshes. onDismissRequest sends the cancellation before closing, and its result comes back
    // through the cancellation effect.
    if (showAlertService.value) {
        AlertComponent(
            onDismissRequest = {
                viewModelConfirmar.getCancelarTransf(
                    codigoTransferenciaVeiculo,
                    cancelarTransfVendaBody("10", false)
                )
                showAlertService.value = false
            },
            textAviso = "Cancelar venda de veículo",
            textMensage = "Tem certeza que deseja cancelar o processo iniciado?",
            textButton = "Confirmar",
            textButton2 = "Fechar",
            isButtonToGoBack = true)
    }
}

// Asks the user to confirm the vehicle transfer with an electronic signature:
// authenticates, signs, refreshes the token on 401-403 and allows cancelling the sale.
@Composable
fun AssinaturaRenave(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransferenciaVeiculo: String,
    modoAssinatura: ModoSelecionarSituacao,
    viewModelAssinatura: AssinaturaViewModel = viewModel()
) {

    // showAlertService opens the cancel confirmation, and showAlertCanceladoService opens the
    // cancelled notice. This section uses delegated state, so reads and writes need no .value.
    var showAlertService by remember { mutableStateOf(false) }
    var showAlertCanceladoService by remember { mutableStateOf(false) }

    val context = LocalContext.current

    var showAlert by remember { mutableStateOf(false) }
    var mensagemAlert by remember { mutableStateOf("") }
    // Resolved in composition because stringResource cannot run inside the effects and callbacks
    // that need the text.
    val erroGenerico = stringResource(R.string.erro_generico)

    // This is the same refresh bookkeeping as in the buyer section. refreshKey counts successful
    // refreshes for the life of this composition, refreshTokenSource names the call to replay, and
    // shouldRefreshToken brings the refresh effect into composition.
    var refreshKey by remember { mutableStateOf(0) }
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    var shouldRefreshToken by remember { mutableStateOf(false) }

    // Holds the latest authorization code for replay after a refresh.
    var codigoAssinatura by remember { mutableStateOf("") }

    // The factory is rebuilt on each recomposition, but viewModel() uses it only when no
    // AssinadorViewModel exists yet for the store owner.
    val factoryAssinar = AssinadorViewModelFactory(context)
    val assinarViewModel: AssinadorViewModel = viewModel(factory = factoryAssinar)
    val assinarState by assinarViewModel.uiState.collectAsState()

    // Reruns for each new response object. Here resultCode is matched without a default, so a null
    // code fits neither range and goes to the error branch.
    LaunchedEffect(assinarState.assinadorResponse) {
        assinarState.assinadorResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // The annotated text is flattened by toString(), so only its plain characters
                    // reach the completion screen.
                    navController.navigateToConcluirTransferencia(
                        "Sua intenção de venda foi concluída",
                        buildAnnotatedString {
                            append("A pessoa que está comprando o veículo foi informada.\n\n" +
                                    "Agora, é só ")
                            withStyle(style = SpanStyle(
                                fontFamily = openSansFontFamily,
                                fontWeight = FontWeight.SemiBold,
                                fontSize = 16.sp)
                            ) {
                                append("aguardar que ela confirme a compra ")
                            }
                            append("do veículo para continuar o processo de transferência.")
                        }.toString()
                    )
                }

                in 401..403 -> {
                    // Raises the refresh effect below and tags the signing call for replay.
                    shouldRefreshToken = true
                    refreshTokenSource = "assinadorResponse"
                }

                else -> {
                    // Unlike the buyer section, the tracking event here fires on the error path,
                    // before the body is parsed.
                    trackScreen("tdv_4.0_ass")
                    // A parse failure falls to the outer catch, and a parsed body without usable
                    // error details falls to the inner one. Both show the generic text.
                    try {
                        val gsonError = Gson()
                        val errorResponse = gsonError.fromJson(response.message, ErrorResponseTransf::class.java)
                        showAlert = true
                        try {
                            mensagemAlert = errorResponse.error.detail
                        } catch (e: Exception) {
                            mensagemAlert = erroGenerico
                        }
                    } catch (e: Exception) {
                        showAlert = true
                        mensagemAlert = erroGenerico
                    }
                }
            }
        }
    }

    val authIntentState = viewModelAssinatura.authIntent.collectAsState()
    // The launcher is registered in composition and remembered. Its callback handles three
    // outcomes: no data (cancelled), an AppAuth error or missing response, and success with a code
    // taken from the redirect URI.
    val authLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (data != null) {
                val response = AuthorizationResponse.fromIntent(data)
                val exception = AuthorizationException.fromIntent(data)

                // Success needs an AppAuth response and no exception, and each fromIntent call
                // returns null when its part is absent.
                if (exception == null && response != null) {
                    val uriAtual = data.data.toString()
                    val codigo = viewModelAssinatura.extractCodeFromIntent(uriAtual)
                    if (codigo != null) {
                        // The code is stored first so that a replay after a refresh resends the
                        // same value.
                        codigoAssinatura = codigo
                        assinarViewModel.getAssinador(
                            assinarAtpveBody("7"),
                            codigoTransferenciaVeiculo,
                            codigoAssinatura
                        )
                    } else {
                        Toast.makeText(context, "Código não encontrado", Toast.LENGTH_SHORT)
                            .show()
                    }
                } else {
                    Toast.makeText(context, "Erro ao autenticar", Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(context, "Autenticação cancelada", Toast.LENGTH_SHORT).show()
            }
        }

    // Launches each distinct intent from authIntent once, so the same value on recomposition does
    // not relaunch.
    LaunchedEffect(authIntentState.value) {
        authIntentState.value?.let { intent ->
            authLauncher.launch(intent)
        }
    }

    // Any error alert ends the flow with a return to home when dismissed.
    if (showAlert) {
        AlertComponent(
            onDismissRequest = {
                showAlert = false
                navController.navigateToHome()
            },
            textAviso = "Aviso",
            textMensage = mensagemAlert,
            textButton = "Fechar", isButtonToGoBack = false)
    }

    // The cast requires an activity context. The activity-scoped LoginViewModel shares token state
    // across screens.
    val viewModelStoreOwner = context as ComponentActivity
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)

    // The effect is present only while shouldRefreshToken is true. Both callbacks clear the flag,
    // which removes the effect, so a later 401 to 403 starts a new refresh.
    if (shouldRefreshToken) LaunchedEffect(Unit) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                refreshKey++

                if (refreshKey > 4) {
                    // After the fifth successful refresh (refreshKey 5 > 4), no replay is made and
                    // the cancel-sale confirmation dialog opens instead.
                    showAlertService = true
                    mensagemAlert = erroGenerico
                } else {
                    // Tags other than "assinadorResponse" are ignored, and the tag is cleared
                    // after either branch.
                    when (refreshTokenSource) {
                        "assinadorResponse" -> {
                            // The replay reuses the stored transfer code and authorization code.
                            // The body value matches the original signing call.
                            assinarViewModel.getAssinador(
                                assinarAtpveBody("7"),
                                codigoTransferenciaVeiculo,
                                codigoAssinatura
                            )
                        }
                    }
                }

                refreshTokenSource = null
            },
            onFailure = {
                refreshTokenSource = null
                shouldRefreshToken = false

                navController.navigateToLogin()
            }
        )
    }

    // Shows the progress indicator while signing is in flight, added as a sibling in the caller's
    // layout.
    if (assinarState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }

    // Cancellation goes through ConfirmarDadosViewModel, built with its own context-based factory.
    val factoryCancelar = ConfirmarDadosViewModelFactory(context)
    val cancelarDadosViewModel: ConfirmarDadosViewModel = viewModel(factory = factoryCancelar)
    val cancelarState by cancelarDadosViewModel.uiState.collectAsState()

    // Only results in SUCESS..NOCONTENT are handled. Any other cancellation result, including auth
    // failures, shows nothing and triggers no refresh.
    LaunchedEffect(cancelarState.cancelarTransfResponse) {
        cancelarState.cancelarTransfResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                    showAlertCanceladoService = true
                }
            }
        }
    }

    // Dismissing the cancelled notice resets it and returns to home.
    if (showAlertCanceladoService) {
        AlertComponent(
            onDismissRequest = {
                showAlertCanceladoService = false
                navController.navigateToHome()
            },
            textAviso = "Processo de venda cancelado",
            textMensage = "Cancelamos a venda iniciada. Se precisar, reinicie o processo quando quiser.",
            textButton = "Continuar", isButtonToGoBack = false)
    }

    // Shared spacing, button height and corner radius for the layout below.
    val spaceMedium = 16.dp
    val alturaBotao = 48.dp
    val raioBotao = 34.dp

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Header: an alert icon in a 64 dp warning circle, followed by the prompt text.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(warning400),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_alerta),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(40.dp),
                tint = warning700
            )
        }

        Spacer(modifier = Modifier.size(spaceMedium))

        // Texto descritivo
        Text(
            text = "Precisamos que confirme a transferência do veículo com sua assinatura eletrônica.",
            color = neutral800,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.labelLarge
        )
    }

    // The button column is anchored to the bottom of a full-size box, as in the buyer section.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(spaceMedium),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(spaceMedium),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Starts authentication, and the activity launch happens in the authIntent effect.
            Button(
                onClick = {
                    viewModelAssinatura.iniciarAutenticacao()
                },
                modifier = Modifier
                    .height(alturaBotao)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(raioBotao)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = brand600,
                    contentColor = neutral100
                )
            ) {
                buttonContent3()
            }

            // Opens the cancel confirmation and records the tracking event for that choice.
            Button(
                onClick = {
                    showAlertService = true
                    trackScreen("tdv_4.0_canc_2")
                },
                modifier = modifier
                    .height(alturaBotao)
                    .fillMaxWidth()
                    .border(1.dp, Color.Black, RoundedCornerShape(raioBotao))
                    .clip(RoundedCornerShape(raioBotao)),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color.Black
                ),
            ) {
                buttonContent4()
            }
        }
    }

    // onDismissRequest closes the dialog first and then sends the cancellation. The outcome
    // arrives through cancelarState.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                cancelarDadosViewModel.getCancelarTransf(
                    idTransf = codigoTransferenciaVeiculo,
                    body = cancelarTransfVendaBody("10", false)
                )
            },
            textAviso = "Cancelar venda de veículo",
            textMensage = "Tem certeza que deseja cancelar o processo iniciado?",
            textButton = "Confirmar",
            textButton2 = "Fechar", isButtonToGoBack = false)
    }

}

/**
 * Label for the primary button: SemiBold 14 sp text in neutral100, truncated with an ellipsis.
 */
@Composable
private fun buttonContent3() {
    Text(
        text = "Continuar transferência",
        color = neutral100,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            fontFamily = openSansFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp
        )
    )
}

/**
 * Label for the outlined cancel button, in neutral800 with the same text style as the primary
 * label.
 */
@Composable
private fun buttonContent4() {
    Text(
        text = "Cancelar processo de venda",
        color = neutral800,
        overflow = TextOverflow.Ellipsis,
        style = TextStyle(
            fontFamily = openSansFontFamily,
            fontWeight = FontWeight.SemiBold,
            fontSize = 14.sp
        )
    )
}

/**
 * Renders the screen in COMPRADOR mode with a NavController built from the current context and an
 * empty transfer code, so the buyer section is what appears.
 */
@Composable
private fun AssinaturaScreenPreview() {
    AssinaturaScreen(
        situacao = ModoSelecionarSituacao.COMPRADOR,
        controller = NavController(LocalContext.current),
        codigoTransferenciaVeiculo = ""
    )
}
