package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoSelecionarSituacao
import br.gov.sp.detran.consultas.ui.model.transferencia.assinarAtpveBody
import br.gov.sp.detran.consultas.ui.model.transferencia.cancelarTransfVendaBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700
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

    // Drives the cancel confirmation dialog; the cancel button sets it, and so does the fifth
    // successful token refresh.
    var showAlertService by remember { mutableStateOf(false) }
    var showAlertCanceladoService by remember { mutableStateOf(false) }

    val context = LocalContext.current

    var showAlert by remember { mutableStateOf(false) }
    var mensagemAlert by remember { mutableStateOf("") }
    val erroGenerico = stringResource(R.string.erro_generico)

    // Counts successful token refreshes for as long as this screen stays composed; it is never
    // reset.
    var refreshKey by remember { mutableStateOf(0) }
    // Names the call to replay after a refresh; only "assinadorResponse" is acted on.
    var refreshTokenSource by remember { mutableStateOf<String?>(null) }
    // Setting this to true makes the refresh block below run on the next recomposition.
    var shouldRefreshToken by remember { mutableStateOf(false) }

    // Keeps the authorization code so a signing call can be replayed with it after a token
    // refresh.
    var codigoAssinatura by remember { mutableStateOf("") }

    val factoryAssinar = AssinadorViewModelFactory(context)
    val assinarViewModel: AssinadorViewModel = viewModel(factory = factoryAssinar)
    val assinarState by assinarViewModel.uiState.collectAsState()

    // Keyed on the response object, so each new response is handled once and recompositions don't
    // repeat it.
    LaunchedEffect(assinarState.assinadorResponse) {
        assinarState.assinadorResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    // The inclusive range from SUCESS to END_SUCESS counts as success and leads to
                    // the completion screen.
                    navigateToConcluirTransferencia(
                        navController,
                        "Sua intenção de venda foi concluída",
                        buildAnnotatedString {
                            append("A pessoa que está comprando o veículo foi informada.\n\n" +
                                    "Agora, é só ")
                            // This span exists only in the annotated string; the toString() below
                            // passes on plain text, so the SemiBold styling is not carried over.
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
                    // Refresh and replay are left to the block further down, which runs once this
                    // flag is true; the source records which call to repeat.
                    shouldRefreshToken = true
                    refreshTokenSource = "assinadorResponse"
                }

                else -> {
                    // Recorded for every result that is neither a success nor a 401-403.
                    trackScreen("tdv_4.0_ass")
                    try {
                        val gsonError = Gson()
                        // The message is expected to be a JSON error body. Malformed JSON is
                        // caught by the outer catch. A missing error or detail throws on access
                        // and is caught by the inner catch. In both cases the generic text is
                        // shown.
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
    val authLauncher =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            // A null result intent means the auth flow was closed without an answer.
            if (data != null) {
                val response = AuthorizationResponse.fromIntent(data)
                val exception = AuthorizationException.fromIntent(data)

                // Both checks are needed because fromIntent returns null for the side that is
                // absent.
                if (exception == null && response != null) {
                    // The code is read from the redirect URI string, not from the parsed
                    // AuthorizationResponse.
                    val uriAtual = data.data.toString()
                    val codigo = viewModelAssinatura.extractCodeFromIntent(uriAtual)
                    if (codigo != null) {
                        codigoAssinatura = codigo
                        // The code is stored first so the retry after a token refresh can send the
                        // same one.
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

    // Relaunches only when authIntent emits a different value; a repeated equal intent does not
    // restart the flow.
    LaunchedEffect(authIntentState.value) {
        authIntentState.value?.let { intent ->
            authLauncher.launch(intent)
        }
    }

    // Closing any signing error always leaves the flow and returns to home.
    if (showAlert) {
        AlertComponent(
            onDismissRequest = {
                showAlert = false
                navigateToHome(navController)
            },
            textAviso = "Aviso",
            textMensage = mensagemAlert,
            textButton = "Fechar", isButtonToGoBack = false)
    }

    // The composable must be hosted directly by a ComponentActivity, or this cast throws. Scoping
    // to the activity shares LoginViewModel with other screens.
    val viewModelStoreOwner = context as ComponentActivity
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = viewModelStoreOwner)

    if (shouldRefreshToken) {
        // Both callbacks clear shouldRefreshToken and refreshTokenSource, so no further refresh is
        // requested once a result arrives.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                refreshKey++

                if (refreshKey > 4) {
                    // Reached on the fifth successful refresh (refreshKey 5). Refreshes 1 to 4
                    // replay the call instead.
                    showAlertService = true
                    mensagemAlert = erroGenerico
                } else {
                    // Any other source, including null, refreshes the token without replaying
                    // anything.
                    when (refreshTokenSource) {
                        "assinadorResponse" -> {
                            // The replay reuses the stored transfer code and authorization code.
                            // Only the body value depends on modoAssinatura.
                            assinarViewModel.getAssinador(
                                assinarAtpveBody(if (modoAssinatura == ModoSelecionarSituacao.VENDEDOR) "7" else "6"),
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

                navigateToLogin(navController)
            }
        )
    }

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

    val factoryCancelar = ConfirmarDadosViewModelFactory(context)
    val cancelarDadosViewModel: ConfirmarDadosViewModel = viewModel(factory = factoryCancelar)
    val cancelarState by cancelarDadosViewModel.uiState.collectAsState()

    // Only codes from SUCESS through NOCONTENT show the cancellation notice; other results get no
    // feedback here.
    LaunchedEffect(cancelarState.cancelarTransfResponse) {
        cancelarState.cancelarTransfResponse?.let { response ->
            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.NOCONTENT.value -> {
                    showAlertCanceladoService = true
                }
            }
        }
    }

    // Closing the notice always returns to home.
    if (showAlertCanceladoService) {
        AlertComponent(
            onDismissRequest = {
                showAlertCanceladoService = false
                navigateToHome(navController)
            },
            textAviso = "Processo de venda cancelado",
            textMensage = "Cancelamos a venda iniciada. Se precisar, textButton = reinicie o processo quando quiser.",
            textButton = "Continuar", isButtonToGoBack = false)
    }

    val spaceMedium = 16.dp
    val alturaBotao = 48.dp
    val raioBotao = 34.dp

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

    if (showAlertService) {
        // The cancel request is sent from onDismiss. Its success is reported through the effect on
        // cancelarTransfResponse above.
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                cancelarDadosViewModel.getCancelarTransf(
                    codigoTransferenciaVeiculo = codigoTransferenciaVeiculo,
                    transfBody = cancelarTransfVendaBody("10", false)
                )
            },
            textAviso = "Cancelar venda de veículo",
            textMensage = "Tem certeza que deseja cancelar o processo iniciado?",
            textButton = "Confirmar",
            textButton2 = "Fechar", isButtonToGoBack = false)
    }

}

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
