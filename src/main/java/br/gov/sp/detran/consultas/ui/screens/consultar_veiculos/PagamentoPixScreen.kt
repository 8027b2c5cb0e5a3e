/*
 * Shows the Pix payment screen: on first composition it asks the view model to create a QR code,
 * then shows payment instructions, the QR bitmap, a countdown and a copyable code. When the first
 * QR data arrives, startTime starts a CountDownTimer that runs until the code's expiration
 * timestamp. About every 15 seconds of that countdown, the timer either navigates to the
 * conclusion screen (status PAGO or EXPIRADO) or asks the view model to re-check the status. Check
 * results come back through uiState, where the qrCodeData-keyed LaunchedEffect can also navigate
 * on a final status. The timer lives in timerState so disposal, a restart or a final status can
 * cancel it. The copy button puts the code on the clipboard and shows a success banner for five
 * seconds.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import android.content.ClipData
import android.os.CountDownTimer
import android.util.Log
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
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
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
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.consultar_veiculos.PagamentoPixUiEvent
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeStatus
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
import br.gov.sp.detran.consultas.ui.states.consultar_veiculos.PagamentoPixUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.consultar_veiculos.PagamentoPixViewModel

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Builds the payment screen for the given QR request attributes. onNavigateToConclusao receives
 * the QR data once its status is PAGO or EXPIRADO. onNavigateToBack runs when the countdown
 * finishes on its own or when the loading screen navigates away.
 */
@Composable
fun PagamentoPixScreen(
    modifier: Modifier = Modifier,
    qrCodeAttributes: GenerateQrCodeIncludedAttributes,
    viewModel: PagamentoPixViewModel = viewModel(),
    onNavigateToConclusao: (qrCode: QrCode) -> Unit,
    onNavigateToBack: () -> Unit
) {
    // Kept as a State object rather than its current value, so the timer callbacks in startTime
    // read the newest uiState on every tick instead of a snapshot taken when the timer started.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val clipboard = LocalClipboard.current
    val scope = rememberCoroutineScope()
    // Stays false until the first timer has been started, and decides which branch the qrCodeData
    // effect takes. The first data starts the timer; later data is only checked for a final
    // status.
    val isProcessingTimeState = remember { mutableStateOf(false) }

    // Placeholder remaining time, shown as 00:15:00 until startTime replaces it with the time left
    // before the QR code's expiration.
    val timeLeftState = remember { mutableLongStateOf(15 * 60 * 1000L) } // 15 minutos

    val isFinishedState = remember { mutableStateOf(false) }
    // Holds the running CountDownTimer so it can be cancelled from onDispose, from a restart in
    // startTime, or when a final status is found.
    val timerState = remember { mutableStateOf<CountDownTimer?>(null) }

    // Stops the countdown when this screen leaves composition, so no poll or navigation runs after it.
    DisposableEffect(Unit) {
        onDispose {
            timerState.value?.cancel()
        }
    }

    // Tempo restante no formato HH:mm:ss
    val hours = timeLeftState.longValue / 1000 / 3600
    // Worked example: 3,725,000 ms gives 3725 s, so 1 hour, (3725 % 3600) / 60 = 2 minutes and
    // 3725 % 60 = 5 seconds, displayed as 01:02:05.
    val minutes = (timeLeftState.longValue / 1000 % 3600) / 60
    val seconds = timeLeftState.longValue / 1000 % 60
    val formattedTime = String.format("%02d:%02d:%02d", hours, minutes, seconds)

    //Toast para a mensagem de Sucesso
    val isShowToastClipBoard = remember { mutableStateOf(false) }


    // Keyed on Unit, so the creation request is sent once per entry into composition and not on
    // every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            PagamentoPixUiEvent.OnFetchCreateQRCode(
                attributes = qrCodeAttributes
            )
        )
    }

    // Efeito colateral que reage às mudanças no uiState.qrCodeData
    LaunchedEffect(uiState.value.qrCodeData) {
        // The first non-null qrCodeData starts the countdown. Any later change to qrCodeData, such
        // as one produced by a status check, goes to the else branch instead.
        if (!isProcessingTimeState.value) {
            val qrCodeData = uiState.value.qrCodeData
            if (qrCodeData != null) {
                // The expiration string from the QR data decides how long the countdown runs. The
                // 15-minute value only remains if that string cannot be used.
                startTime(
                    timerState = timerState,
                    isFinishedState = isFinishedState,
                    timeLeftState = timeLeftState,
                    viewModel = viewModel,
                    uiState = uiState,
                    onNavigateToConclusao = {
                        onNavigateToConclusao(it)
                    },
                    onNavigateToBack = onNavigateToBack,
                    expiration = qrCodeData.attributes.dataExpiracaoQRCode
                )
                // Set after startTime is called, even when the expiration could not be parsed and
                // no timer was started, so this branch is not entered again for later data.
                isProcessingTimeState.value = true
            }
        } else {
            // The status is compared as a string against the values of QRCodeStatus.
            val estado = uiState.value.qrCodeData?.attributes?.estadoQRCode

            if (estado == QRCodeStatus.PAGO.value || estado == QRCodeStatus.EXPIRADO.value) {
                val qrCodeData = uiState.value.qrCodeData
                if (qrCodeData != null) {
                    // The timer is cancelled before navigating, so no further ticks poll the
                    // status and its onFinish cannot also send the user back.
                    timerState.value?.cancel()

                    onNavigateToConclusao(qrCodeData)

                    // Reset so that any later qrCodeData would start a fresh countdown.
                    isProcessingTimeState.value = false
                }
            }
        }
    }

    // While the view model reports loading, the whole screen is replaced by LoadingScreen, which
    // also receives any exception to display.
    if (uiState.value.isLoadingScreen) {
        LoadingScreen(
            error = uiState.value.exceptionError,
            onNavigate = onNavigateToBack,
        )
    } else {
        // A Box lets the copy banner be drawn on top of the scrolling content.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(neutral100)
        ) {
            // The banner is declared before the content column, so it needs the zIndex below to
            // draw above it. It stays visible while the flag is true: handleCopyQRCode clears the
            // flag after five seconds, and the close icon clears it earlier.
            if (isShowToastClipBoard.value) {
                // Toast exibido após copiar o código Pix
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter) // Centraliza no topo da tela
                        .background(success400)
                        .padding(16.dp)
                        .zIndex(10f) // Garantir que o toast esteja acima de outros conteúdos
                ) {

                    Box(
                        modifier = Modifier.align(Alignment.TopEnd)
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.Close,
                            contentDescription = "Icone",
                            modifier = Modifier
                                .size(20.dp)
                                .clickable {
                                    // Hides the banner at once. The pending delay in
                                    // handleCopyQRCode will still set the flag to false later,
                                    // which changes nothing.
                                    isShowToastClipBoard.value = false
                                },
                            tint = neutral800
                        )
                    }


                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        Icon(
                            painter = painterResource(id = R.drawable.icon_success),
                            contentDescription = "Icone",
                            modifier = Modifier.size(24.dp),
                            tint = success600
                        )

                        Spacer(
                            modifier = Modifier
                                .size(12.dp)
                        )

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

            // The caller's modifier is applied here rather than to the outer Box, and vertical
            // scrolling keeps the instructions and QR section reachable on small screens.
            Column(
                modifier = modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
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

                    // The QR section appears only once the view model has QR data. The instruction
                    // texts above are always shown.
                    uiState.value.qrCodeData?.let { qrCodeData ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The bitmap is a separate field of the state, so the code text and
                            // button can show while the image is still missing.
                            uiState.value.qrCode?.let { bitmap ->
                                Image(
                                    bitmap = bitmap.asImageBitmap(),
                                    contentDescription = "QR Code",
                                    modifier = Modifier.size(200.dp)
                                )
                            }

                            // formattedTime is recomputed on each recomposition, and each timer
                            // tick writes timeLeftState, so this text updates about once a second.
                            Text(
                                text = "Este código expira em $formattedTime",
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
                                    .clip(RoundedCornerShape(8.dp))
                                    .border(
                                        width = 1.dp,
                                        color = neutral300,
                                        shape = RoundedCornerShape(8.dp)
                                    )
                                    .padding(horizontal = 24.dp, vertical = 8.dp)
                            ) {
                                // Shown on a single line and cut off with an ellipsis. The copy
                                // button still copies the full code text.
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = qrCodeData.attributes.qrCode,
                                    color = neutral600,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = typography.labelMedium.copy(
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Normal,
                                        lineHeight = 18.sp
                                    ),
                                    textAlign = TextAlign.Center
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // An indeterminate spinner with no progress value, shown the whole
                                // time the QR section is visible.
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

                            // The click starts a coroutine in a new Main-dispatcher scope because
                            // handleCopyQRCode suspends for five seconds. That scope is not the
                            // composition's scope.
                            Button(
                                text = "Copiar código para pagar",
                                iconResId = R.drawable.ic_content_copy,
                                backgroundColor = brand600,
                                contentColor = neutral100,
                                onClick = {

                                    CoroutineScope(Dispatchers.Main).launch {
                                        // The label argument carries the full Pix code text, which
                                        // becomes the clipboard content.
                                        handleCopyQRCode(
                                            scope = scope,
                                            state = isShowToastClipBoard,
                                            clipboard = clipboard,
                                            label = qrCodeData.attributes.qrCode
                                        )
                                    }
                                }
                            )
                        }
                    }

                }

            }
        }
    }
}

/**
 * Turns an expiration text in the form year-month-day hours:minutes:seconds into epoch
 * milliseconds, reading it as UTC. The result is the same whatever the device's time zone is.
 */
private fun parseDateToMillis(
    date: String
): Long {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        .apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

    // SimpleDateFormat.parse(String) throws ParseException on text it cannot read. The fallback to
    // the current time covers only a null result.
    val parsedDate: Date = dateFormat.parse(date) ?: Date()

    return parsedDate.time
}

/**
 * Starts a countdown to the expiration time. It also drives the periodic payment check by sending
 * status requests to the view model and navigating when a final status is seen.
 */
private fun startTime(
    timerState: MutableState<CountDownTimer?>,
    isFinishedState: MutableState<Boolean>,
    timeLeftState: MutableLongState,
    viewModel: PagamentoPixViewModel,
    uiState: State<PagamentoPixUiState>,
    onNavigateToConclusao: (qrCode: QrCode) -> Unit,
    onNavigateToBack: () -> Unit,
    expiration: String
) {
    // Cancels any earlier timer first, so two countdowns never poll or navigate at the same time.
    timerState.value?.cancel()
    isFinishedState.value = false
    // Resets the displayed time before it is replaced below, or left as is if the date is
    // rejected.
    timeLeftState.longValue = 15 * 60 * 1000L // 15 Minutos

    val dateToMillis = parseDateToMillis(expiration)

    // Only non-positive epoch values are rejected here. Any expiration after the epoch starts a
    // timer.
    if (dateToMillis > 0) {
        // Example: an expiration 600,000 ms after now makes the timer run for 600,000 ms,
        // displayed as 00:10:00.
        timeLeftState.longValue = dateToMillis - System.currentTimeMillis()

        timerState.value =
            object : CountDownTimer(timeLeftState.longValue, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    timeLeftState.longValue = millisUntilFinished

                    // Whole seconds left are checked against multiples of 15. For example, 885,400
                    // ms gives 885 s, which triggers a check, while 884,400 ms gives 884 s, which
                    // does not. So a check happens roughly every 15 seconds.
                    if ((millisUntilFinished / 1000) % 15 == 0L) {
                        validatePaymentPix()
                    }
                }

                private fun validatePaymentPix() {
                    // Reads the latest state through the State object, so it sees the result of
                    // the previous status request.
                    val estado = uiState.value.qrCodeData?.attributes?.estadoQRCode

                    if (estado == QRCodeStatus.PAGO.value || estado == QRCodeStatus.EXPIRADO.value) {
                        val qrCodeData = uiState.value.qrCodeData
                        if (qrCodeData != null) {
                            // Cancelling stops later ticks and prevents onFinish from sending the
                            // user back after the conclusion screen is shown.
                            timerState.value?.cancel()
                            onNavigateToConclusao(qrCodeData)
                        }
                    } else {
                        // Uses the service request id from the current QR data, and falls back to
                        // an empty id when the data is missing.
                        val idSolServico =
                            uiState.value.qrCodeData?.attributes?.idSolServico
                                ?: ""

                        // The response is not awaited here. The view model's updated uiState is
                        // picked up by the qrCodeData effect and by the next 15-second check.
                        viewModel.onEvent(
                            PagamentoPixUiEvent.OnFetchCheckStatusQRCode(
                                idSolServico
                            )
                        )
                    }
                }

                // Runs only if the countdown reaches zero without being cancelled, which happens
                // when no final status was seen in time.
                override fun onFinish() {
                    onNavigateToBack()
                }
            }.start()
    } else {
        // No timer is started in this case, so the screen keeps the 15-minute placeholder and
        // never polls the status.
        Log.e("PagamentoPixScreen", "A data fornecida é inválida ou não pôde ser analisada.")
    }
}

/**
 * Shows the copy banner, writes the Pix code to the clipboard and keeps the banner for five
 * seconds before hiding it. The caller stays suspended for those five seconds.
 */
suspend fun handleCopyQRCode(
    scope: CoroutineScope,
    state: MutableState<Boolean>,
    clipboard: Clipboard,
    label: String
) {
    state.value = true

    // Builds a plain-text clip whose content is the code passed as label. The literal "label" is
    // only the clip's description.
    val clipData = ClipData.newPlainText("label", label)

    // setClipEntry is a suspend call, so it is launched separately in the given scope and the
    // five-second banner timer starts without waiting for it.
    scope.launch {
        clipboard.setClipEntry(clipData.toClipEntry())
    }

    // Keeps the banner on screen for 5000 ms unless the close icon hides it first.
    delay(5000)

    state.value = false
}
