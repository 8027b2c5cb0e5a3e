/*
 * Runs the Pix payment screen for a vehicle certificate. On entry it asks the view model to create
 * a QR code for the given placa and renavam, then shows instructions, the QR image, the copyable
 * payment string and a countdown to the code's expiry. Once a payment appears in the UI state, a
 * CountDownTimer starts from the expiry timestamp; on every fifteenth second of its countdown it
 * re-checks the QR status or, if the status is PAGO or EXPIRADO, stops and calls
 * onNavigateToConclusao. Running out calls onNavigateToBack, and disposal cancels the timer.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.content.ClipData
import android.os.CountDownTimer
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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.PagamentoPixCertidaoUiEvent
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.EstadoQRCodeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.PagamentoPixCertidaoViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The two callbacks are the screen's exits: onNavigateToConclusao receives placa, renavam, the
 * payment and the final status string, while onNavigateToBack serves both the loading/error screen
 * and the end of the countdown.
 */
@Composable
fun PagamentoPixCertidaoScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    viewModel: PagamentoPixCertidaoViewModel = androidx.lifecycle.viewmodel.compose.viewModel<PagamentoPixCertidaoViewModel>(),
    onNavigateToConclusao: (String, String, QRCode, String) -> Unit,
    onNavigateToBack: () -> Unit,
) {
    // uiState is a delegated State, so every read, including those inside the timer callbacks,
    // sees the latest value rather than a snapshot taken when the timer was built.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val clipboard: Clipboard = LocalClipboard.current
    // Composition-bound scope; copyPaymentCode uses it for the clipboard write, so that write is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Guards the payment effect: false until a timer has been started, after which later payment
    // changes go to the branch that only checks for a final status instead of building a new
    // timer.
    var isProcessingTime by remember { mutableStateOf(false) }
    // Starts at 15 minutes (900,000 ms), so the text reads 00:15:00 before the expiry is known; it
    // is then overwritten with the real remaining time and again on every tick.
    var timeLeftMillis by remember { mutableLongStateOf(15 * 60 * 1000L) }
    var isFinished by remember { mutableStateOf(false) }
    // Held in state so that a new payment, the final-status branch and disposal can each cancel
    // the running instance.
    var timer by remember { mutableStateOf<CountDownTimer?>(null) }
    // Kept as a MutableState object so it can be passed to copyPaymentCode, which toggles it from
    // a coroutine; the delegated var below reads and writes the same state.
    val isShowToastClipBoardState = remember { mutableStateOf(false) }
    var isShowToastClipBoard by isShowToastClipBoardState

    // Splits the remaining milliseconds into fields; e.g. 3,725,000 ms is 3725 s, giving 1 h,
    // (3725 % 3600) / 60 = 2 min and 5 s, formatted as 01:02:05.
    val hours = timeLeftMillis / 1000 / 3600
    val minutes = (timeLeftMillis / 1000 % 3600) / 60
    val seconds = (timeLeftMillis / 1000) % 60
    val timerText = String.format("%02d:%02d:%02d", hours, minutes, seconds)

    // Keyed on Unit, so the create request is sent once when the screen enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            PagamentoPixCertidaoUiEvent.OnFetchCreateQRCode(
                placa = placa,
                renavam = renavam
            )
        )
    }

    // Stops the countdown when the screen leaves composition so its callbacks cannot poll or
    // navigate afterwards.
    DisposableEffect(Unit) {
        onDispose {
            timer?.cancel()
        }
    }

    // Reruns whenever the payment object in the state changes; a change to qrCodeEstado alone does
    // not relaunch it, so that is picked up by the timer's periodic check instead.
    LaunchedEffect(uiState.payment) {
        // First payment: build and start the timer. Payments arriving after that skip this branch,
        // so the countdown is not restarted.
        if (!isProcessingTime) {
            uiState.payment?.let { payment ->
                timer?.cancel()
                isFinished = false
                timeLeftMillis = 15 * 60 * 1000L
                // Remaining time is the expiry instant minus now, both in epoch milliseconds; if
                // the expiry has already passed this is zero or negative, and Android's
                // CountDownTimer then calls onFinish as soon as it is started, sending the user
                // back.
                timeLeftMillis = parseDateToMillis(payment.attributes.dataExpiracao) - System.currentTimeMillis()
                // Ticks once per second; each tick reports the remaining milliseconds, which keep
                // the on-screen countdown current.
                timer = object : CountDownTimer(timeLeftMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        timeLeftMillis = millisUntilFinished
                        // Seconds field of the remaining time, from 0 to 59; the check below fires
                        // on ticks where it is 0, 15, 30 or 45, e.g. 14:30 left gives 30.
                        val segundos = (millisUntilFinished / 1000) % 60
                        // Checks the payment status every 15 seconds
                        if (segundos % 15 == 0L) {
                            // While the status is neither PAGO nor EXPIRADO, including while it is
                            // still null, asks the view model to re-check it; the answer arrives
                            // through uiState and is inspected on a later qualifying tick.
                            if (uiState.qrCodeEstado != EstadoQRCodeEnum.PAGO.value
                                && uiState.qrCodeEstado != EstadoQRCodeEnum.EXPIRADO.value
                            ) {
                                viewModel.onEvent(
                                    PagamentoPixCertidaoUiEvent.OnFetchCheckQRCodeEstado(
                                        placa = placa,
                                        renavam = renavam
                                    )
                                )
                            } else {
                                // A final status was seen: the timer is cancelled before
                                // navigating so no further ticks poll or navigate again.
                                uiState.payment?.let { payment ->
                                    timer?.cancel()
                                    onNavigateToConclusao(
                                        placa,
                                        renavam,
                                        payment,
                                        uiState.qrCodeEstado ?: EstadoQRCodeEnum.EXPIRADO.value
                                    )

                                }
                            }
                        }
                    }

                    // Reached when the whole expiry window elapses without a final status having
                    // triggered navigation.
                    override fun onFinish() {
                        onNavigateToBack()
                    }
                }
                // Started only after being stored in timer, so the cancel calls elsewhere reach
                // this instance.
                timer?.start()
                // Set after start so that any later payment change takes the else branch instead
                // of creating a second timer.
                isProcessingTime = true
            }
        } else {
            // Payment changed after the timer started: if the status is already final, navigate at
            // once instead of waiting for the next check tick.
            if (uiState.qrCodeEstado == EstadoQRCodeEnum.PAGO.value
                || uiState.qrCodeEstado == EstadoQRCodeEnum.EXPIRADO.value
            ) {
                uiState.payment?.let { payment ->
                    timer?.cancel()
                    onNavigateToConclusao(
                        placa,
                        renavam,
                        payment,
                        uiState.qrCodeEstado ?: EstadoQRCodeEnum.EXPIRADO.value
                    )
                    // Cleared after navigating, so a payment that arrives later would build a
                    // fresh timer.
                    isProcessingTime = false
                }
            }
        }
    }

    // While loading, only LoadingScreen is shown; it receives the view model's error and uses
    // onNavigateToBack as its exit.
    if (uiState.isLoadingScreen) {
        LoadingScreen(
            error = uiState.exceptionError,
            onNavigate = onNavigateToBack
        )
    } else {
        Box(modifier = Modifier.fillMaxSize().background(neutral100)) {
            // Success banner shown after a copy; it hides five seconds later through
            // copyPaymentCode, or at once when the close icon is tapped.
            if (isShowToastClipBoard) {
                // zIndex raises the banner above the content Column, which is declared after it in
                // the same Box and would otherwise draw on top.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .background(success400)
                        .padding(16.dp)
                        .zIndex(10f)
                ) {
                    Box(modifier = Modifier
                        .align(Alignment.TopEnd)
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = "Icone",
                            modifier = Modifier
                                .size(20.dp)
                                .clickable {
                                    isShowToastClipBoard = false
                                },
                            tint = neutral800
                        )
                    }
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_success),
                            contentDescription = "Icone",
                            modifier = Modifier.size(24.dp),
                            tint = success600,
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        Text(
                            text = "Sucesso! ",
                            color = success600,
                            style = typography.labelXSmall
                        )
                        Text(
                            text = "O código Pix foi copiado.",
                            style = typography.labelXSmall.copy(
                                fontWeight = FontWeight.Normal
                            )
                        )
                    }
                }
            }

            Column(
                modifier = modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp)
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text(
                            text = "1. Abra o aplicativo do seu banco ou instituição financeira.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "2. Encontre a opção para pagar por Pix.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "3. Aponte a câmera para ler o QR Code ou copie e cole o código abaixo.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "4. Confirme as informações e finalize o pagamento.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                lineHeight = 18.sp
                            )
                        )

                    }

                    // The QR section, timer text and copy button appear only once a payment
                    // exists; before that only the numbered instructions show.
                    uiState.payment?.let { payment ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            verticalArrangement = Arrangement.spacedBy(20.dp)
                        ) {

                            // Drawn from the bitmap held in the state and left out while that is
                            // null, even if payment is already set.
                            uiState.QRCode?.let { qr ->
                                Image(
                                    bitmap = qr.asImageBitmap(),
                                    contentDescription = "QR Code",
                                    modifier = Modifier.size(200.dp)
                                )
                            }


                            // timerText is recomputed on each recomposition caused by a tick
                            // updating timeLeftMillis.
                            Text(
                                text = "Este código expira em $timerText",
                                color = neutral600,
                                style = typography.labelMedium.copy(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 18.sp
                                )
                            )

                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(shape = RoundedCornerShape(8.dp))
                                    .border(
                                        width = 1.dp,
                                        color = neutral300,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(horizontal = 24.dp, vertical = 8.dp)
                            ) {
                                // Shown on one line with an ellipsis; the button copies the full
                                // payment.attributes.dados string, not the truncated text.
                                Text(
                                    text = payment.attributes.dados,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = neutral600,
                                    style = typography.labelMedium.copy(
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        lineHeight = 18.sp
                                    ),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }

                            // Indeterminate spinner shown for as long as the payment section is
                            // visible; it does not track individual status checks.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier
                                        .width(20.dp)
                                        .height(20.dp),
                                    color = brand600,
                                    strokeWidth = 3.dp
                                )

                                Text(
                                    text = "Vamos confirmar seu pagamento em instantes",
                                    style = typography.labelMedium
                                )
                            }

                            Text(
                                text = "Após a confirmação de recebimento, podemos continuar.",
                                color = neutral600,
                                style = typography.labelMedium.copy(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 18.sp
                                )
                            )

                            // Each tap starts a new coroutine on the main dispatcher;
                            // copyPaymentCode suspends there for five seconds, so the click
                            // handler itself returns at once.
                            Button(
                                text = "Copiar código para pagar",
                                iconResId = R.drawable.ic_content_copy,
                                onClick = {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        // Overlapping taps each hide the banner five seconds after
                                        // their own start, so an earlier tap can hide a banner
                                        // shown by a later one.
                                        copyPaymentCode(
                                            payment = payment,
                                            scope = scope,
                                            state = isShowToastClipBoardState,
                                            clipboard = clipboard
                                        )
                                    }
                                },
                                backgroundColor = brand600,
                                contentColor = neutral100
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Converts the expiry timestamp to epoch milliseconds for the countdown. The pattern expects date
 * and time to the second followed by an ISO 8601 zone offset via X, such as Z or -03:00.
 */
private fun parseDateToMillis(dateString: String): Long {
    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault())
    format.timeZone = TimeZone.getTimeZone("UTC")
    val date = format.parse(dateString)
    // If parsing yields null, the current time is used, so the caller computes a remaining time of
    // about zero.
    return (date ?: Date()).time
}

/**
 * Shows the copy banner, writes the payment string to the clipboard and hides the banner again.
 * Must be called from a coroutine, and it suspends for the full five seconds.
 */
private suspend fun copyPaymentCode(
    payment: QRCode,
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    clipboard: Clipboard
) {
    // Set before the clipboard write so the banner appears right away.
    state.value = true
    val clipData = ClipData.newPlainText("label", payment.attributes.dados)
    // The clipboard write is launched in the screen's scope so it runs alongside the delay instead
    // of holding it up; the banner does not wait for the write to complete.
    scope.launch {
        clipboard.setClipEntry(clipData.toClipEntry())
    }
    // Banner stays visible for 5000 ms, then is hidden whether or not the user already closed it.
    delay(5000L)
    state.value = false
}
