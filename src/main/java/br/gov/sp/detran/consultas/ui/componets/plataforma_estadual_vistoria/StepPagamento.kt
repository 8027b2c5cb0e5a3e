/*
 * Renders the Pix payment step of a vehicle inspection flow, with written instructions, the QR
 * code image, a countdown to the charge's expiration, the copy-and-paste EMV code and a copy
 * button. StepPagamentoContent seeds the countdown once from the charge's expiration, ticks it
 * every second, asks for a status refresh every 15 ticks, and calls onNext when time runs out or
 * the status comes back as LIQUIDADO or EXPIRADO. StepPagamentoButton copies the EMV string
 * through handleCopyQRCode, which turns the toast flag on through onAction and turns it off five
 * seconds later. The content screen shows the success toast while state.isShowToastClipBoard is
 * true. stepPagamento ties the header title and the PAGAMENTO content type to this step's content
 * and action lambdas.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import android.content.ClipData
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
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

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCode
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Step definition for the payment screen, with a fixed header, a null title and the PAGAMENTO
 * content type.
 */
val stepPagamento = StepConfig(
    headerTitle = "Pagamento por Pix",
    title = null,
    contentType = StepContentType.PAGAMENTO,
    content = ComposableSingletonsStepPagamentoKt.lambda_1,
    action = ComposableSingletonsStepPagamentoKt.lambda_2
)

/**
 * Needs state.response to carry the charge (cobranca), its latest status (cobrancaStatus) and an
 * optional QR bitmap. onRefreshStatus is expected to update cobrancaStatus, onShowToast drives
 * isShowToastClipBoard, and onNext advances the flow.
 */
@Composable
fun StepPagamentoContent(
    state: PagarVistoriaVeicularUiState,
    onRefreshStatus: () -> Unit,
    onShowToast: (Boolean) -> Unit,
    onNext: () -> Unit
) {
    // Zero means "not seeded yet", and the seeding effect checks for it. A nonzero value is never
    // reseeded, even if the expiration date changes.
    var timeLeftMillis by remember { mutableLongStateOf(0L) }
    // Used as the key of the countdown effect, so setting it to false cancels a running loop: the
    // effect restarts and returns at once.
    var isRunning by remember { mutableStateOf(false) }

    // Despite its name, this is the total minutes left; whole hours are counted in. For example,
    // 125000 ms is 125 s, which gives 02:05, and 3725000 ms gives 62:05.
    val hours = (timeLeftMillis / 1000) / 60
    // Seconds within the current minute, for example 125000 ms gives 125 % 60 = 5.
    val seconds = (timeLeftMillis / 1000) % 60
    val timeFormatted = String.format("%02d:%02d", hours, seconds)

    // Runs again whenever the expiration date of the charge changes, including when it first
    // arrives after a null charge.
    LaunchedEffect(state.response.cobranca?.result?.data?.data?.dtExpiracao) {
        state.response.cobranca?.let { cobranca ->
            if (timeLeftMillis == 0L) {
                // The Utils extension turns the expiration into the milliseconds left until it.
                val timeExp = with(Utils) { cobranca.result.data.data.dtExpiracao.toMillisUntilExpiration() }
                timeLeftMillis = timeExp.coerceAtLeast(0L)
                // Starts the countdown even when the clamped value is 0. In that case the loop
                // body is skipped and onNext fires immediately.
                isRunning = true
            }
        }
    }

    // Counts down once per second and refreshes the payment status every 15 ticks
    LaunchedEffect(isRunning) {
        // Covers the first composition and every restart caused by isRunning turning false.
        if (!isRunning) return@LaunchedEffect
        var tickCounter = 0
        // Each tick waits before it subtracts, so 3000 ms takes three ticks. A value that is not a
        // whole number of seconds overshoots, for example 2500 goes to 1500, then 500, then -500,
        // which ends the loop. Integer division then shows -500 as 00:00.
        while (timeLeftMillis > 0) {
            delay(1000)
            timeLeftMillis -= 1000
            tickCounter++
            if (tickCounter % 15 == 0) onRefreshStatus()
        }
        // The state write only schedules a recomposition, so onNext below still runs in this
        // coroutine.
        isRunning = false
        onNext()
    }

    // Fires for each new status object, which normally arrives after onRefreshStatus.
    LaunchedEffect(state.response.cobrancaStatus) {
        state.response.cobrancaStatus?.let { cobrancaStatus ->
            val status = cobrancaStatus.result.data.body.status
            // Any other status leaves the countdown running, and it keeps polling every 15
            // seconds.
            if (status == StatusQrCode.LIQUIDADO.value || status == StatusQrCode.EXPIRADO.value) {
                // Stopping the timer here keeps the countdown loop from calling onNext a second
                // time when it would have reached zero.
                isRunning = false
                onNext()
            }
        }
    }

    // A Box lets the toast overlay the content, and zIndex(10f) draws it above the column.
    Box(Modifier.background(neutral100)) {
        // The flag is turned on and off by the copy button through handleCopyQRCode, and off by
        // the close icon.
        if (state.isShowToastClipBoard) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
                    .background(success400)
                    .padding(16.dp)
                    .zIndex(10f)
            ) {
                Box(Modifier.align(Alignment.TopEnd)) {
                    Icon(
                        modifier = Modifier
                            .size(20.dp)
                            .clickable {
                                // Hides the toast at once. A pending five-second timer from the
                                // copy button still calls onAction(false) later, which has no
                                // further visible effect.
                                onShowToast(false)
                            },
                        imageVector = Icons.Outlined.Close,
                        tint = neutral800,
                        contentDescription = "Icone"
                    )
                }
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        modifier = Modifier.size(24.dp),
                        painter = painterResource(R.drawable.icon_success),
                        tint = success600,
                        contentDescription = "Icone"
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                    Text(
                        text = "Sucesso! ",
                        color = success600,
                        style = typography.labelXSmall
                    )
                    Text(
                        text = "O código Pix foi copiado.",
                        style = typography.labelXSmall.copy(fontWeight = FontWeight.Normal)
                    )
                }
            }
        }

        Column(
            Modifier.padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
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

                // The QR image, the timer and the code appear only once a charge exists. The
                // instructions above are always shown.
                state.response.cobranca?.let { cobranca ->
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The bitmap is checked separately from the charge, so the timer and the
                        // code still show when no image is available.
                        state.response.qrCode?.let {
                            Image(
                                bitmap = it,
                                contentDescription = "QR Code",
                                modifier = Modifier.size(200.dp)
                            )
                        }

                        // timeFormatted is recomputed on every recomposition caused by the
                        // one-second decrement.
                        Text(
                            text = "Este código expira em $timeFormatted",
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
                            // Shown on one line with an ellipsis. The full string is what the copy
                            // button puts on the clipboard.
                            Text(
                                modifier = Modifier.fillMaxWidth(),
                                text = cobranca.result.data.data.emv,
                                color = neutral600,
                                style = typography.labelMedium.copy(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    lineHeight = 18.sp
                                ),
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center
                            )
                        }

                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // An indeterminate spinner that keeps turning while the status polling
                            // continues in the background.
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .width(20.dp)
                                    .height(20.dp),
                                color = brand600,
                                strokeWidth = 3.dp,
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
                    }
                }
            }
        }
    }
}

/**
 * Shows the toast, writes the code to the clipboard, then hides the toast after five seconds. The
 * clipboard write is launched in the given scope rather than in the caller's coroutine. Cancelling
 * the caller during the delay therefore skips the final onAction(false) but not the write. The
 * button relies on this to restart the five seconds on each new click.
 */
internal suspend fun handleCopyQRCode(
    onAction: (showToast: Boolean) -> Unit,
    scope: CoroutineScope,
    clipboard: Clipboard,
    qrCode: String
) {
    onAction(true)
    // "label" is the user-visible description of the clip, and qrCode is its text.
    val clipData = ClipData.newPlainText("label", qrCode)
    scope.launch { clipboard.setClipEntry(clipData.toClipEntry()) }
    // Sets how long the toast stays up. A new click cancels this wait and starts a fresh one.
    delay(5000)
    onAction(false)
}

/**
 * Shows the copy button and keeps one copy job at a time, so repeated taps restart the toast timer
 * instead of stacking timers.
 */
@Composable
fun StepPagamentoButton(
    state: PagarVistoriaVeicularUiState,
    onAction: (showToast: Boolean) -> Unit
) {
    val clipboard = LocalClipboard.current
    // A composition-bound scope, so a clipboard write still in progress is cancelled if the button
    // leaves composition.
    val scope = rememberCoroutineScope()
    // The job from the previous tap, kept across recompositions so the next tap can cancel it.
    var copyJob by remember { mutableStateOf<Job?>(null) }

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Each tap cancels the previous job and launches a new one on the main dispatcher in its
        // own CoroutineScope. That scope is not tied to composition, so the timer keeps running
        // after the button leaves the screen.
        Button(
            text = "Copiar código para pagar",
            iconResId = R.drawable.ic_content_copy,
            onClick = {
                copyJob?.cancel()
                copyJob = CoroutineScope(Dispatchers.Main).launch {
                    // With no charge or EMV loaded, the job ends before the toast is shown, and
                    // nothing is copied.
                    val qrCode =
                        state.response.cobranca?.result?.data?.data?.emv ?: return@launch
                    handleCopyQRCode(onAction, scope, clipboard, qrCode)
                }
            },
            backgroundColor = brand600,
            contentColor = neutral100
        )
    }
}
