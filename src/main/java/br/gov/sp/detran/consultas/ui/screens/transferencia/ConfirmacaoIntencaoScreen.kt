/*
 * Shows the screen where a seller confirms the intent to sell a vehicle and starts creation of the
 * ATPV-e. Pressing the button builds a request body and calls the view model's
 * getConfirmarIntencao. An effect watches the response in uiState and picks one of three paths: a
 * success code opens the conclusion screen, 401 to 403 triggers a token refresh that repeats the
 * call, and any other code opens an error alert. The remembered flags shouldRefreshToken and
 * refreshTokenSource link that effect to the refresh block, which reads them and clears them once
 * the refresh finishes.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.criarAtpveVendedorBody
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.openSansFontFamily
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.ConfirmarIntencaoViewModel

import com.google.gson.Gson

@Composable
fun ConfirmacaoIntencaoScreen(
    modifier: Modifier = Modifier, navController: NavController,
    codigoTransferenciaVeiculo: String,
    idProvaVida: String
) {

    val context = LocalContext.current

    // Names the request that failed with an auth error, so the refresh callback knows which call
    // to repeat; it is reset to null after success or failure.
    val refreshTokenSource = remember { mutableStateOf<String?>(null) }
    // While true, the refresh block below is in the composition; both callbacks set it back to
    // false, which removes that block again.
    val shouldRefreshToken = remember { mutableStateOf(false) }
    val showAlertService = remember { mutableStateOf(false) }
    val mensagemTitulo = remember { mutableStateOf("") }
    // Read here because stringResource is a composable and cannot be called from inside the
    // LaunchedEffect coroutine that needs the fallback text.
    val erroGenerico = stringResource(R.string.erro_generico)

    // A new factory is built on each recomposition, but viewModel only uses it when no
    // ConfirmarIntencaoViewModel exists yet in the current store owner.
    val factory = ConfirmarIntencaoViewModelFactory(context)
    val confirmarViewModel: ConfirmarIntencaoViewModel = viewModel(factory = factory)
    // Each new state emitted by the view model recomposes the screen, including the loading
    // overlay and the response effect.
    val uiState by confirmarViewModel.uiState.collectAsState()

    val textoCompraAnotado = buildAnnotatedString {
        append("Se você estiver comprando esse veículo, confirme para ")
        withStyle(
            style = SpanStyle(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = openSansFontFamily
            )
        ) {
            append("continuarmos seu processo.")
        }

    }

    // Restarts only when criarAtpveResponse changes; a null response is skipped by let, so nothing
    // happens before the first request returns.
    LaunchedEffect(uiState.criarAtpveResponse) {
        uiState.criarAtpveResponse?.let { response ->

            when (response.resultCode) {
                in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.END_SUCESS.value -> {
                    trackScreen("tdv_vendedor_2")
                    // Only the plain text reaches the next screen, because toString drops the span
                    // styling.
                    val textoConcluirTransferenciaAnotado = buildAnnotatedString {
                        append("A pessoa que está comprando o veículo foi informada.\n\n Agora, é só ")
                        withStyle(
                            style = SpanStyle(
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                fontFamily = openSansFontFamily
                            )
                        ) {
                            append("aguardar que ela confirme a compra")
                        }
                        append(" do veículo para continuar o processo de transferência.")
                    }
                    navController.navigateToConcluirTransferencia(
                        "Sua intenção de venda foi concluída",
                        textoConcluirTransferenciaAnotado.toString()
                    )
                }

                // Renova o token e repete a chamada de origem
                in 401..403 -> {
                    // Setting the flag recomposes the screen and brings the refresh block into the
                    // composition; the source tag selects the retry branch there.
                    shouldRefreshToken.value = true
                    refreshTokenSource.value = "criarAtpveResponse"
                }

                else -> {
                    // The alert opens before parsing, so a message is always shown, either the
                    // server's or the generic one.
                    showAlertService.value = true
                    try {
                        // The outer catch handles a message that is not valid JSON. The inner
                        // catch handles JSON that parses but yields a null object or a null error
                        // field, because reading detail then throws. Example: a message of "oops"
                        // fails the parse and the title becomes erroGenerico.
                        val errorResponse = Gson().fromJson(
                            response.message,
                            ErrorResponseTransf::class.java
                        )
                        try {
                            mensagemTitulo.value = errorResponse.error.detail
                        }catch(e: Exception){
                            mensagemTitulo.value = erroGenerico
                        }
                    } catch (e: Exception) {
                        mensagemTitulo.value = erroGenerico
                    }
                }
            }
        }
    }

    // Requires the composition's context to be a ComponentActivity; otherwise this cast throws.
    val activity = context as ComponentActivity
    // Scoped to the activity instead of this screen, so the same LoginViewModel instance is shared
    // with other screens of that activity.
    val loginViewModel: LoginViewModel = viewModel(viewModelStoreOwner = activity)

    if (shouldRefreshToken.value) {
        // Keyed on Unit, so the effect runs once each time the block enters the composition. A
        // later 401 to 403 response sets the flag again and starts a new refresh.
        LaunchedEffect(Unit) {
        // On success the original request is sent again with the same arguments as the button, and
        // its response reruns the effect above. On failure the flags are cleared and the user is
        // sent to login.
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken.value = false
                when (refreshTokenSource.value) {
                    "criarAtpveResponse" -> {
                        // Must build the same body as the button's onClick so that the repeated
                        // request matches the one that failed.
                        val bodyCriarAtpve = criarAtpveVendedorBody(idProvaVida, "3")
                        confirmarViewModel.getConfirmarIntencao(
                            codigoTransferenciaVeiculo,
                            bodyCriarAtpve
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
    }

    // Closing the alert also pops this screen off the back stack, so after an error the user
    // returns to the previous step.
    if (showAlertService.value) {
        AlertComponent(
            onDismissRequest = {
                showAlertService.value = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo.value,
            textButton = "Fechar",
            isButtonToGoBack = false
        )
    }

    // The content column scrolls vertically, so long text on small screens stays reachable.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .verticalScroll(rememberScrollState())
    ) {
        Column {
            Column(
                modifier = Modifier.padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                EscolherVeiculo(
                    5
                )
                Spacer(modifier = Modifier.size(16.dp))
                Text(
                    text = "Ao confirmar, será criada a autorização para transferência de veículo, a ATPV-e",
                    color = neutral800,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.bodyLarge
                )

            }
        }
    }

    // The full-size Box anchors the button row to the bottom edge, inside 16 dp of padding.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Each tap builds a fresh body and sends a new request; the result arrives only
            // through uiState and the effect above.
            CustomButton(
                text = "Avançar",
                iconResId = null,
                onClick = {
                    val bodyCriarAtpve = criarAtpveVendedorBody(idProvaVida, "3")
                    confirmarViewModel.getConfirmarIntencao(
                        codigoTransferenciaVeiculo,
                        bodyCriarAtpve
                    )

                },
                modifier = modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .border(1.dp, color = brand600, shape = RoundedCornerShape(34.dp))
                    .clip(RoundedCornerShape(34.dp)),
                backgroundColor = brand600,
                contentColor = neutral100
            )
        }
    }

    // Covers the screen with a semi-transparent white layer and a progress indicator while the
    // request is running.
    if (uiState.isLoading) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White.copy(alpha = 0.7f)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressWithIconComponent()
        }
    }
}

/**
 * Renders the screen in the IDE preview with a NavController created directly from the preview
 * context.
 */
@Preview
@Composable
private fun ConfirmacaoIntencaoScreenPreview() {
    val context = LocalContext.current
    ConfirmacaoIntencaoScreen(
        navController = NavController(context),
        codigoTransferenciaVeiculo = "123456",
        idProvaVida = "123456"
    )
}
