/*
 * Shows the Pix payment step of a vehicle transfer: it fetches a QR code for codigoTransf,
 * displays it with a countdown and a copy button, and polls the payment status until it can route
 * to the conclusion screen. On first composition the view model's getQrCode runs. The
 * qrCodeResponse effect then either asks for the status right away or stores the code and its
 * expiry. Storing qrCodePix starts the countdown effect, which calls getQrCodeStatus every 10
 * seconds and once more at expiry, and the qrCodePixCheckResponse effect turns each status into
 * navigation or an alert. Any 401..403 answer sets shouldRefreshToken and refreshTokenSource, and
 * the refresh effect retries the failed call or sends the user to login.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

import android.app.Application
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.AlertComponent
import br.gov.sp.detran.consultas.ui.componets.CircularProgressWithIconComponent
import br.gov.sp.detran.consultas.ui.componets.generateQRCode
import br.gov.sp.detran.consultas.ui.model.transferencia.ErrorResponseTransf
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPagamento
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePix
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixCheckResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixResponse
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodeStatus
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.navigateToLogin
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConclusaoPagamentoTdv
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.util.DesenvService
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.util.trackScreen
import br.gov.sp.detran.consultas.ui.viewmodels.LoginViewModel
import br.gov.sp.detran.consultas.ui.viewmodels.OrigemChamada
import br.gov.sp.detran.consultas.ui.viewmodels.transferencia.PagamentoPixTdvViewModel
import com.google.gson.Gson
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PagamentoPixTdvScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    codigoTransf: String
) {
    // Switches the copy button's icon and label to the "copied" form, and the button's own
    // coroutine resets it after 2 seconds.
    var isCopied by remember { mutableStateOf(false) }
    var qrCodePix by remember { mutableStateOf<QrCodePix?>(null) }
    val clipboardManager = LocalClipboardManager.current
    val coroutineScope = rememberCoroutineScope()
    // Pix payload that is encoded into the QR bitmap. While it is empty, the whole QR block
    // (image, countdown, id box) is left out of the layout.
    var mCode by remember { mutableStateOf("") }
    var showGenericoService by remember { mutableStateOf(false) }
    var showExpiradoService by remember { mutableStateOf(false) }
    
    // Records which call failed with 401..403, either "qrCodeResponse" or
    // "qrCodePixCheckResponse", so the refresh effect knows which one to repeat. It is cleared to
    // null after each refresh attempt.
    var refreshTokenSource: String? by remember { mutableStateOf(null) }
    
    // Key of the refresh effect. Both refresh callbacks reset it to false so that a later auth
    // failure can flip it to true again and restart the effect, because setting an already-true
    // key to true does not relaunch it.
    var shouldRefreshToken by remember { mutableStateOf(false) }
    
    val context = LocalContext.current

    // CPF do usuário logado
    val application = context.applicationContext as Application
    // Reads the stored logged-in user on every recomposition, and the screen requires that a user
    // exists.
    val userDB = LoginDao(application).user
    val cpf = userDB!!.cpf
    // Unit-keyed effects capture values only once, so they read the CPF through this updated state
    // and always get the current value.
    val currentCpf by rememberUpdatedState(cpf)

    var showAlertService by remember { mutableStateOf(false) }
    var mensagemTitulo by remember { mutableStateOf("") }

    // Resolved here because stringResource is composable and cannot be called from inside the
    // LaunchedEffect coroutines that use the message.
    val msgErroGenerico = stringResource(R.string.erro_generico)


    // Criar o ViewModel com o contexto
    val pagamentoPixTdvViewModel: PagamentoPixTdvViewModel = viewModel(
        factory = PagamentoPixTdvViewModelFactory(context)
    )
    // Each new value published by the view model recomposes the screen, and its two response
    // fields are the keys of the effects below.
    val uiState by pagamentoPixTdvViewModel.uiState.collectAsState()

    
    // Milliseconds left until the QR code expires, shown through formatTime. The response effect
    // sets it first and the countdown then lowers it by 1000 each second.
    var intervalProgress by remember { mutableStateOf(0L) }

    LaunchedEffect(Unit) {
        trackScreen("tdv_comprador_3")
    }
    
    // Chamar API ao carregar a tela
    LaunchedEffect(Unit) {
        // Initial fetch, made once per entry into composition. The token-refresh retry repeats
        // exactly these arguments.
        pagamentoPixTdvViewModel.getQrCode(currentCpf,codigoTransf, true)
    }


    // Runs again only when the view model publishes a different qrCodeResponse. A success is any
    // resultCode from SUCESS to CREATED inclusive.
    LaunchedEffect(uiState.qrCodeResponse) {
        uiState.qrCodeResponse?.let { result ->

            if (result.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.CREATED.value) {

                if (result.data != null) {

                    // estadoQRCode arrives as a string. If it is missing or not numeric, the code
                    // is not shown and the generic error alert opens, whose dismissal pops back.
                    if ((result.data as QrCodePixResponse).result?.estadoQRCode?.toIntOrNull() != null) {
                        val estadoQRCode =
                            (result.data as QrCodePixResponse).result?.estadoQRCode?.toIntOrNull()
                        // For state 2 the code is never displayed. Control passes to a status
                        // check whose answer is handled by the qrCodePixCheckResponse effect.
                        if(estadoQRCode == 2){
                            pagamentoPixTdvViewModel.getQrCodeStatus(currentCpf,codigoTransf,false)
                            return@let
                        }

                        
                        mCode = (result.data as QrCodePixResponse).result.qrCode
                        // Setting qrCodePix is what starts the countdown effect. mCode is set in
                        // the same step, so the QR block and the id text always appear together.
                        qrCodePix = (result.data as QrCodePixResponse).result
                        // Fills the countdown label at once, before the timer's first tick, using
                        // the same date pattern and third argument as the countdown effect.
                        intervalProgress = Utils.getDifferenceBetweenDatesInMillis((result.data as QrCodePixResponse).result.dataExpiracaoQRCode, "yyyy-MM-dd HH:mm:ss",3  ) 
                    } else {
                        
                        showGenericoService = true
                    }
                } else {
                    showGenericoService = true
                }

            } else if (result.resultCode in 401..403) {
                
                // Covers 401, 402 and 403. The refresh effect later repeats getQrCode with the
                // same arguments.
                shouldRefreshToken = true
                refreshTokenSource = "qrCodeResponse"
            } else {

                // The error message is expected to be ErrorResponseTransf JSON. If it does not
                // parse, or error.detail cannot be read, the outer or inner catch falls back to
                // the generic message, and the alert opens in every case.
                try {
                    val viagemErrorResponse = Gson().fromJson(
                        result.message,
                        ErrorResponseTransf::class.java
                    )

                    showAlertService = true

                    try {
                        mensagemTitulo = viagemErrorResponse.error.detail
                    } catch (e: Exception) { 
                        mensagemTitulo = msgErroGenerico
                    }

                } catch (e: Exception) { 
                    showAlertService = true
                    mensagemTitulo = msgErroGenerico
                }
            }
        }
    }
    // States other than PAGO, EXPIRADO and INVALIDO do nothing, so the countdown's next poll
    // simply asks again.
    LaunchedEffect(uiState.qrCodePixCheckResponse) {
        uiState.qrCodePixCheckResponse?.let { result -> 

            if (result.resultCode in DesenvService.ResultCode.SUCESS.value..DesenvService.ResultCode.CREATED.value) {

                // The cast is to a nullable type, so missing data gives a null state and none of
                // the branches below are taken.
                val estadoQRCode = (result.data as QrCodePixCheckResponse?)?.result?.estadoQRCode

                if (estadoQRCode == QrCodeStatus.PAGO.value) {

                    navigateToConclusaoPagamentoTdv(
                        navController,
                        (result.data as QrCodePixCheckResponse).result,
                        ModoPagamento.SUCESSO,
                        codigoTransf
                    )

                } else if (estadoQRCode == QrCodeStatus.EXPIRADO.value) {

                    // An expired code goes to the same conclusion screen as a paid one, but with
                    // ModoPagamento.ERRRO.
                    navigateToConclusaoPagamentoTdv(
                        navController,
                        (result.data as QrCodePixCheckResponse).result,
                        ModoPagamento.ERRRO,
                        codigoTransf
                    )

                } else if (estadoQRCode == QrCodeStatus.INVALIDO.value) {

                    // An invalid code opens an alert whose dismissal goes to home instead of
                    // popping back.
                    showExpiradoService = true
                }

            } else if (result.resultCode in 401..403) {
                
                shouldRefreshToken = true
                refreshTokenSource = "qrCodePixCheckResponse"
            } else if (result.resultCode == DesenvService.ResultCode.NOCONTENT.value) {
                // Because this check comes after the success-range test, a NOCONTENT code only
                // reaches this branch when it lies outside that range. It is then handled like an
                // expired payment.
                navigateToConclusaoPagamentoTdv(
                    navController,
                    (result.data as QrCodePixCheckResponse).result,
                    ModoPagamento.ERRRO,
                    codigoTransf
                )
            } else {

                try {
                    
                    val viagemErrorResponse2 = Gson().fromJson(
                        result.message,
                        ErrorResponseTransf::class.java
                    )

                    showAlertService = true

                    try {
                        mensagemTitulo = viagemErrorResponse2.error.detail
                    } catch (e: Exception) { 
                        mensagemTitulo = msgErroGenerico
                    }

                } catch (e: Exception) { 
                    showAlertService = true
                    mensagemTitulo = msgErroGenerico
                }
            }
        }
    } 

    // Dismissing an alert about a failed call pops this screen off the back stack.
    if (showAlertService) {
        AlertComponent(
            onDismissRequest = {
                showAlertService = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = mensagemTitulo,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }


    // Keyed on qrCodePix, so a new code cancels the running countdown and starts a fresh one.
    // Leaving composition also cancels it.
    LaunchedEffect(qrCodePix) {
        qrCodePix?.let {
            // Remaining time is computed once from the expiry date and then counted down locally,
            // without reading the clock again. Example: 95 000 ms left gives status polls at ticks
            // 10, 20, …, 90, and at tick 95 the value reaches 0, so one last poll runs and the
            // loop ends.
            var mDifferenceInMillis =
                Utils.getDifferenceBetweenDatesInMillis(
                    it.dataExpiracaoQRCode,
                    "yyyy-MM-dd HH:mm:ss",
                    3
                )

            var intervalValue = 0L
            delay(1000)
            while (true) {

                mDifferenceInMillis -= 1000
                intervalValue += 1000
                intervalProgress = mDifferenceInMillis

                // After expiry the loop stops, so no further polling happens unless qrCodePix
                // changes. The final status answer decides the navigation.
                if (mDifferenceInMillis <= 0) {
                    pagamentoPixTdvViewModel.getQrCodeStatus(currentCpf,codigoTransf,false)
                    break
                }
                // intervalValue counts time since the last poll, and resetting it to 0 gives a
                // poll every 10 ticks.
                if (intervalValue >= 10000) {
                    pagamentoPixTdvViewModel.getQrCodeStatus(currentCpf,codigoTransf,false)
                    intervalValue = 0
                }

                delay(1000)
            }
        }
    }


    // Integração com LoginViewModel para atualizar token
    val activity = context as androidx.activity.ComponentActivity
    // Scoped to the activity rather than this screen, so the login view model is shared with other
    // screens. This works only because context is a ComponentActivity, as the cast on the previous
    // line requires.
    val loginViewModel: LoginViewModel = viewModel(
        viewModelStoreOwner = activity,
        factory = null
    )
    
    // Executar refreshAccessToken quando necessário
    LaunchedEffect(shouldRefreshToken) {
    // On success, the call named by refreshTokenSource runs again with its original arguments. Any
    // other source value is simply cleared.
    if (shouldRefreshToken) {
        loginViewModel.refreshAccessToken(
            origem = OrigemChamada.TDV,
            onSuccess = {
                shouldRefreshToken = false
                // Tentar novamente a chamada que falhou
                when (refreshTokenSource) {
                    "qrCodeResponse" -> {
                        pagamentoPixTdvViewModel.getQrCode(currentCpf, codigoTransf, true)
                    }
                    "qrCodePixCheckResponse" -> {
                        pagamentoPixTdvViewModel.getQrCodeStatus(currentCpf, codigoTransf, false)
                    }
                }
                refreshTokenSource = null
            },
            onFailure = {
                shouldRefreshToken = false
                refreshTokenSource = null
                // Navegar para o login se o refresh falhar
                navController.navigateToLogin()
            }
        )
    }
    }


    // The generic alert shows the same string resource as msgErroGenerico above.
    if (showGenericoService) {
        val msgErroGenerico = stringResource(R.string.erro_generico)
        AlertComponent(
            onDismissRequest = {
                showGenericoService = false
                navController.popBackStack()
            },
            textAviso = "Aviso",
            textMensage = msgErroGenerico,
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }

    // Shown only for the INVALIDO status.
    if (showExpiradoService) {
        AlertComponent(
            onDismissRequest = {
                showExpiradoService = false
                navController.navigateToHome()
            },
            textAviso = "Aviso",
            textMensage = "Qrcode Invalido",
            textButton = "Fechar"
        , isButtonToGoBack = false)
    }


    // Scrolling column holding the instructions, the QR block, the confirmation row, the copy
    // button and, at the end, the loading view. The loading view is another child of this column
    // placed after the content, not drawn on top of it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
        
        Column(
            modifier = modifier
                .padding(16.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // Text explicativo
            Text(
                "1. Abra o aplicativo do seu banco ou instituição financeira.\n\n2. Encontre a opção para pagar por Pix.\n\n3. Aponte a câmera para ler o QR Code ou copie e cole o código abaixo.\n\n4. Confirme as informações e finalize o pagamento.",
                color = Neutral700,
                style = MaterialTheme.typography.labelSmall,
                overflow = TextOverflow.Ellipsis
            )

            Spacer(modifier = Modifier.size(16.dp))

            if (mCode.isNotEmpty()) {
                // If generateQRCode returns null, the box stays empty while the countdown and the
                // id are still shown.
                val bitmap = generateQRCode(mCode)

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    bitmap?.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = "QR Code",
                            modifier = Modifier
                                .width(117.dp)
                                .height(114.dp),
                            contentScale = ContentScale.FillWidth
                        )
                    }
                }
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is recomposed on every countdown tick because intervalProgress
                    // changes each second.
                    Text(
                        "Este código expira em ${formatTime(intervalProgress)}",
                        color = Neutral700,
                        style = MaterialTheme.typography.labelSmall,
                        overflow = TextOverflow.Ellipsis
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, Neutral700, RoundedCornerShape(8.dp)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The `!!` cannot fail at this point, because qrCodePix is assigned in the
                    // same effect step that makes mCode non-empty.
                    Text(
                        text = qrCodePix!!.idQRCode,
                        color = Neutral700,
                        style = MaterialTheme.typography.labelSmall,
                        modifier = modifier.padding(8.dp),
                        overflow = TextOverflow.Ellipsis
                    )
                }

            } 


            Spacer(modifier = modifier.size(16.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.material3.CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = Brand600
                )

                Spacer(modifier = Modifier.width(8.dp))

                Text(
                    "Vamos confirmar seu pagamento em instantes",
                    color = Neutral900,
                    style = MaterialTheme.typography.labelMedium,
                    overflow = TextOverflow.Ellipsis
                )
            }
            Spacer(modifier = modifier.size(16.dp))
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    "Após a confirmação de recebimento, podemos continuar.",
                    color = Neutral700,
                    style = MaterialTheme.typography.labelSmall,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
            }

        }
        // Botão para copiar o código PIX
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
                contentAlignment = Alignment.TopStart,
        ) {
            // Copies qrCodePix.qrCode, the same payload as mCode. Before a code has loaded the
            // click returns without doing anything.
            Button(
                onClick = {
                    val textToCopy = qrCodePix?.qrCode ?: return@Button
                    clipboardManager.setText(AnnotatedString(textToCopy))
                    isCopied = true

                    // Volta ao estado "copiar" após alguns instantes
                    coroutineScope.launch {
                        // Runs in the screen's composition scope, so the reset is cancelled if the
                        // screen leaves composition within the 2 seconds.
                        delay(2000)
                        isCopied = false
                    }

                },
                colors = ButtonDefaults.buttonColors(
                    containerColor = Brand600,
                    contentColor = Neutral100
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .align(Alignment.BottomCenter)
                ) {
                Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Icon(
                            painter = if (isCopied) painterResource(id = R.drawable.icon_copiado) else painterResource(id = R.drawable.icon_copiar),
                            contentDescription = if (isCopied) "Código copiado" else "Copiar código para pagar",
                            modifier = Modifier.size(20.dp),
                            tint = Neutral100
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(if (isCopied) "Código copiado" else "Copiar código para pagar")
                    }
            } 
            
        }

        }
        
        // Follows the view model's isLoading flag.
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
}

/**
 * Turns remaining milliseconds into mm:ss, or hh:mm:ss once there is at least an hour. Minutes are
 * taken mod 60 because hours are shown separately. Examples: 125 000 gives "02:05", 3 725 000
 * gives "01:02:05", and 0 or any negative value gives "00:00". String.format uses the default
 * locale.
 */
fun formatTime(millis: Long): String {
    if (millis <= 0) return "00:00"
    val totalSegundos = millis / 1000
    val seconds = totalSegundos % 60
    val minutes = (totalSegundos / 60) % 60
    val hours = totalSegundos / 3600

    return if (hours > 0) {
        String.format("%02d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%02d:%02d", minutes, seconds)
    }
}


@Preview()
@Composable
private fun PagamentoPixTdvScreenPreview() {
    // Preview renders the full screen with a fixed transfer code and a NavController built from
    // the preview's context.
    PagamentoPixTdvScreen(
        navController = NavController(LocalContext.current),
        codigoTransf = "1234567890"
    )
}
