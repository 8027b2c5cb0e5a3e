/*
 * Shows a Pix payment screen for one vehicle: it asks the view model to create a QR code charge,
 * then shows the QR image, the copy-and-paste code and a countdown to the code's expiration. When
 * uiState gets a payment, startTime parses its expiration and starts a CountDownTimer that updates
 * the remaining time every second. On ticks whose whole-second count is a multiple of 15, the
 * timer either asks for a status check or, once the status is PAGO or EXPIRADO, stops itself and
 * opens the conclusion screen. Reaching zero navigates back, and the copy button fills the
 * clipboard and shows a banner for five seconds.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import android.content.ClipData
import android.os.CountDownTimer
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.licenciamento.PagamentoPixUiEvent
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeStatus
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.PagamentoPixViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PagamentoPixScreen(
    modifier: Modifier = Modifier,
    placa : String,
    renavam: String,
    viewModel: PagamentoPixViewModel = viewModel(),
    onNavigateToConclusao: (placa : String, renavam: String, qrCode: QRCode)-> Unit,
    onNavigateToBack: ()-> Unit,
) {
    // Clipboard of the current composition, used only by handleCopyQRCode.
    val clipboard = LocalClipboard.current
    // Scope tied to this composable; it runs the suspend clipboard write so the write ends when
    // the screen leaves the composition.
    val scope = rememberCoroutineScope()

    // Kept as a State rather than unpacked, so the timer callbacks read stateFlow.value at tick
    // time and see the latest payment status instead of a snapshot captured when the timer was
    // built.
    val stateFlow = viewModel.uiState.collectAsStateWithLifecycle()

    // Remaining milliseconds shown in the countdown; 900_000 is 15 minutes, used until startTime
    // replaces it with the real time left.
    var timeLeft by remember { mutableLongStateOf(900_000L) }
    var isFinished by remember { mutableStateOf(false) }
    // Held in Compose state so startTime, the payment check and onDispose can all cancel the same
    // running timer.
    var timer: CountDownTimer? by remember { mutableStateOf(null) }
    // Controls the success banner; set by handleCopyQRCode and cleared by its delay or by the
    // banner's close icon.
    var isShowToastClipBoard by remember { mutableStateOf(false) }

    // Splits timeLeft into hours, minutes and seconds with integer division, e.g. 754_000 ms is
    // 754 s, giving 0 h, 12 min and 34 s, shown as "00:12:34".
    val timeText = String.format(
        "%02d:%02d:%02d",
        timeLeft / 1000 / 3600,
        (timeLeft / 1000 % 3600) / 60,
        timeLeft / 1000 % 60
    )

    // Turns the payment's expiration text into epoch milliseconds; the X in the pattern reads a
    // zone offset from the string itself, and a null parse result falls back to the current time,
    // which makes the countdown start at about zero.
    fun parseDateToMillis(dateString: String): Long {
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX", Locale.getDefault()).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        val date: Date? = sdf.parse(dateString)

        return date?.time ?: Date().time
    }

    // Restarts the countdown from a payment's expiration; the old timer is cancelled first so two
    // timers never tick, check the status or navigate at the same time.
    fun startTime(
        expiration: String,
    ){
        timer?.cancel()
        isFinished = false
        timeLeft = 900_000L

        // Absolute deadline in epoch milliseconds, compared with the device clock on the next
        // step.
        val deadline = parseDateToMillis(expiration)

        // Time left is the deadline minus now, e.g. a deadline 600_000 ms ahead gives a ten-minute
        // timer; a deadline already passed gives zero or less, and CountDownTimer then calls
        // onFinish right away.
        timeLeft = deadline - System.currentTimeMillis()

        timer = object : CountDownTimer(timeLeft, 1000) {
            // Runs about once per second with the time left as reported by CountDownTimer, which
            // drives both the displayed text and the status polling.
            override fun onTick(millisUntilFinished: Long) {
                timeLeft = millisUntilFinished

                // Check the payment status every 15 seconds
                if ((millisUntilFinished / 1000) % 15 == 0L) {
                    // Integer division floors the milliseconds, e.g. 450_400 ms is 450 s, and 450
                    // % 15 == 0, so a check fires; 449_000 ms gives 449 s and no check.
                    validatePaymentPix()
                }
            }

            // Reaching zero without the check branch having navigated sends the user back rather
            // than to the conclusion screen.
            override fun onFinish() {
                onNavigateToBack()
            }

            // Decides between polling and finishing from the current status: anything other than
            // PAGO or EXPIRADO, including no payment, sends a status check event whose result
            // comes back through uiState; PAGO or EXPIRADO hands the payment to the conclusion
            // screen.
            private fun validatePaymentPix()  {
                if (stateFlow.value.payment?.estadoQRCode != QRCodeStatus.PAGO.value &&
                    stateFlow.value.payment?.estadoQRCode != QRCodeStatus.EXPIRADO.value
                ) {
                    // The answer is not read here; a changed payment in uiState is picked up by
                    // the LaunchedEffect keyed on payment and by later ticks.
                    viewModel.onEvent(PagamentoPixUiEvent.OnFetchCheckStatusQRCode(placa, renavam))
                } else {
                    stateFlow.value.payment?.let {
                        // Cancelled before navigating so no further ticks and no onFinish can
                        // navigate again after the conclusion screen opens.
                        timer?.cancel()
                        onNavigateToConclusao(placa, renavam, it)
                    }
                }
            }
        }.start()
    }

    // Shows the banner, starts the clipboard write and then suspends for five seconds before
    // hiding the banner, so the caller's coroutine lives for the whole five seconds.
    suspend fun handleCopyQRCode(
        text: String?
    ){
        isShowToastClipBoard = true
        // The text can be null; it is wrapped as plain text under the fixed label "label".
        val clipData = ClipData.newPlainText("label", text)
        // setClipEntry is a suspend call; launching it separately lets the five-second banner
        // delay start without waiting for the write.
        scope.launch {
            clipboard.setClipEntry(clipData.toClipEntry())
        }

        // Runs to the end even if the close icon already hid the banner; the hide below then has
        // no visible effect.
        delay(5000)
        isShowToastClipBoard = false
    }

    // Keyed on Unit, so the QR code creation request goes out once each time the screen enters the
    // composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(PagamentoPixUiEvent.OnFetchCreateQRCode(placa, renavam))
    }

    // Keyed on the payment value, so each new or changed payment from uiState, such as a status
    // check result, calls startTime again and rebuilds the timer from the expiration.
    LaunchedEffect(stateFlow.value.payment) {
        stateFlow.value.payment?.let {
            startTime(
                expiration = it.dataExpiracaoQRCode
            )
        }
    }

    // Stops the countdown when this screen leaves the composition.
    DisposableEffect(Unit) {
        onDispose {
            timer?.cancel()
        }
    }

    // While the view model reports loading, the whole screen is replaced by LoadingScreen and no
    // QR content is drawn.
    if (stateFlow.value.isLoadingScreen) {
        LoadingScreen()
    } else {
        Box (
            modifier = Modifier
                .fillMaxSize()
                .background(neutral100),
            contentAlignment = Alignment.TopStart
        ) {
            // The banner is declared before the Column, and zIndex(10f) is what draws it above the
            // scrolling content.
            if (isShowToastClipBoard) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .background(success400)
                        .padding(16.dp)
                        .zIndex(10f)
                ) {
                    // Aligned to the banner's top end so the close icon sits in the corner, apart
                    // from the message row.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                    ) {
                        Icon(
                            Icons.Outlined.Close,
                            contentDescription = "Icone",
                            modifier = Modifier
                                .size(20.dp)
                                .clickable {
                                    // Hides the banner before the five-second delay ends.
                                    isShowToastClipBoard = false
                                },
                            tint = neutral800
                        )
                    }

                    Row(
                        modifier = Modifier,
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painterResource(id = R.drawable.icon_success),
                            contentDescription = "Icone",
                            modifier = Modifier
                                .size(24.dp),
                            tint = success600
                        )

                        Spacer(
                            Modifier.size(12.dp)
                        )

                        Text(
                            text = "Sucesso! ",
                            color = success600,
                            style = typography.labelXSmall
                        )

                        Text(
                            text = "O código Pix foi copiado.",
                            style = typography.labelXSmall.copy(
                                fontWeight = FontWeight.Normal,
                            )
                        )
                    }
                }
            }

            // The caller's modifier is applied here, on the scrolling content, and not on the
            // full-screen Box.
            Column(
                modifier = modifier
                    .padding(16.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start,
            ) {
                // Spaces the instruction list and the payment block 20 dp apart.
                Column(modifier = Modifier.fillMaxWidth(),verticalArrangement = Arrangement.spacedBy(20.dp),horizontalAlignment = Alignment.Start,){

                    // Fixed payment steps; they are shown even before a payment exists.
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = "1. Abra o aplicativo do seu banco ou instituição financeira.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "2. Encontre a opção para pagar por Pix.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "3. Aponte a câmera para ler o QR Code ou copie e cole o código abaixo.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            )
                        )

                        Text(
                            text = "4. Confirme as informações e finalize o pagamento.",
                            color = neutral600,
                            style = typography.labelMedium.copy(
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp,
                                lineHeight = 18.sp
                            )
                        )
                    }

                    // The QR block, countdown and copy button appear only once uiState has a
                    // payment, which is also when the timer starts.
                    stateFlow.value.payment?.let {payment ->
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            verticalArrangement = Arrangement.spacedBy(20.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // The image depends on a separate qrCode bitmap in uiState, so the
                            // copy-and-paste code can show while the image is still null.
                            stateFlow.value.qrCode?.let {
                                Image (
                                    bitmap = it.asImageBitmap(),
                                    contentDescription = "QR Code",
                                    modifier = Modifier
                                        .size(200.dp),
                                )
                            }

                            // timeLeft changes on every tick, so this text recomposes about once
                            // per second.
                            Text(
                                text = "Este código expira em $timeText",
                                color = neutral600,
                                style = typography.labelMedium.copy(
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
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
                                    .padding(horizontal = 24.dp, vertical = 8.dp),
                                contentAlignment = Alignment.TopStart
                            ){
                                // Limited to one ellipsized line; the button still copies the
                                // whole payment.qrCode.
                                Text(
                                    text = payment.qrCode,
                                    modifier = Modifier
                                        .fillMaxWidth(),
                                    color = neutral600,
                                    style = typography.labelMedium.copy(
                                        fontWeight = FontWeight.Normal,
                                        fontSize = 12.sp,
                                        lineHeight = 18.sp
                                    ),
                                    textAlign = TextAlign.Center,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                )
                            }

                            Row(
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                // Indeterminate spinner shown for as long as the payment block is
                                // visible, whether or not a status check is running.
                                CircularProgressIndicator(
                                    modifier = Modifier.width(20.dp).height(20.dp),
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
                                    fontWeight = FontWeight.Normal,
                                    fontSize = 12.sp,
                                    lineHeight = 18.sp
                                )
                            )

                            // Copies the payment's qrCode through handleCopyQRCode, on a new scope
                            // bound to the main dispatcher rather than the composable's scope.
                            Button(
                                text = "Copiar código para pagar",
                                iconResId = R.drawable.ic_content_copy,
                                onClick = {
                                    CoroutineScope(Dispatchers.Main).launch {
                                        handleCopyQRCode(
                                            payment.qrCode
                                        )
                                    }
                                },
                                backgroundColor = brand600,
                                contentColor = neutral100,
                            )
                        }
                    }
                }
            }
        }
    }
}
