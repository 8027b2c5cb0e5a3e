/*
 * Shows the final step of a vehicle inspection payment flow, reporting whether the Pix charge was
 * paid and offering the matching next action. Both composables read the status from the same
 * nested path of the UI state and compare it with StatusQrCode.LIQUIDADO.value, so the content and
 * its button always take the same branch. A match shows a confirmation with the charge id and a
 * button that continues to the document step. Any other status, including a missing response, is
 * treated as an expired code and offers to generate a new Pix key.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import android.content.Context

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.response.StatusQrCode
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Step definition with a fixed header text and no title, tagged PAGAMENTO_STATUS; its content and
 * action slots are filled from shared lambdas held in ComposableSingletonsStepPagamentoStatusKt.
 */
val stepPagamentoStatus = StepConfig(
    headerTitle = "Conclusão",
    title = null,
    contentType = StepContentType.PAGAMENTO_STATUS,
    content = ComposableSingletonsStepPagamentoStatusKt.lambda_1,
    action = ComposableSingletonsStepPagamentoStatusKt.lambda_2,
)

@Composable
fun StepPagamentoStatusContent(state: PagarVistoriaVeicularUiState) {
    // The safe-call chain yields null if any level of the response is absent, which sends
    // rendering to the expired branch below.
    val data = state.response.cobrancaStatus?.result?.data?.body

    Column(modifier = Modifier.padding(horizontal = 16.dp), verticalArrangement = Arrangement.spacedBy(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only an exact match with the LIQUIDADO value counts as paid; for example, a null status
        // or any other string falls to else.
        when (data?.status) {
            StatusQrCode.LIQUIDADO.value -> {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A 48dp box clipped with a 48dp corner radius becomes a circle, and the 12dp
                    // padding leaves 24dp for the check icon.
                    Box(modifier = Modifier
                        .width(48.dp)
                        .height(48.dp)
                        .clip(RoundedCornerShape(48.dp))
                        .background(success400)
                        .padding(12.dp), contentAlignment = Alignment.TopStart) {
                        Icon(Icons.Filled.Done, contentDescription = "Done", tint = success600)
                    }
                    // Adds 4dp on top of the column's 16dp spacing, giving a 20dp gap between the
                    // icon and the heading.
                    Spacer(Modifier.height(4.dp))

                    Text("Seu pagamento foi confirmado", style = typography.heading6)
                    // Clipping before background keeps the grey fill inside the rounded corners;
                    // the border is drawn with the same 16dp shape so the edges line up.
                    Column(modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(neutral100)
                        .border(width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
                        .padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("Comprovante do pagamento", style = typography.labelSmall, color = neutral600)
                            // The receipt value is the charge id from the status response; the
                            // text style is overridden to 14sp with a 21sp line height, the same
                            // override used for the payment method.
                            Text(data.id, style = typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 21.sp), color = neutral900)
                            HorizontalDivider(modifier = Modifier.padding(top = 4.dp), color = neutral300)
                        }

                        Column(modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                            Text("Forma de pagamento", style = typography.labelSmall, color = neutral600)
                            // The payment method is fixed text and is not read from the response.
                            Text("Pix", style = typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 21.sp), color = neutral900)
                        }
                    }
                }
            }

            else -> {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    // Uses the same 48dp circular treatment as the success icon, here with the
                    // error colours and a drawable resource.
                    Icon(
                        painter = painterResource(R.drawable.icon_informativo),
                        contentDescription = "Error",
                        modifier = Modifier
                            .width(48.dp)
                            .height(48.dp)
                            .clip(RoundedCornerShape(48.dp))
                            .background(error400)
                            .padding(12.dp),
                        tint = error600
                    )

                    Spacer(Modifier.height(4.dp))

                    Text("O código para pagar a taxa expirou", style = typography.heading6)
                    // The double newline puts a blank line between the two sentences, which are
                    // centred.
                    Text("Foi atingido o limite de tempo para realizar o pagamento com o código que enviamos.\n\nPara pagar a taxa, você precisa gerar um novo código.", style = typography.paragraphSmall, textAlign = TextAlign.Center)
                }
            }
        }
    }
}

/**
 * Renders the action button for the status step, choosing between continuing to the document and
 * restarting payment, using the same status test as the content.
 */
@Composable
fun StepPagamentoStatusButton(state: PagarVistoriaVeicularUiState, onAction: (StepContentType) -> Unit, onGenerateDocument: (Context) -> Unit, onReset: () -> Unit) {
    // The context is captured during composition because a composition local cannot be read inside
    // the onClick lambda.
    val context = LocalContext.current
    // Reads the same path as the content so the button matches the message shown above it.
    val data = state.response.cobrancaStatus?.result?.data?.body

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        when (data?.status) {
            StatusQrCode.LIQUIDADO.value -> {
                // Enabled only when state.data.type is set; on click it first switches to the
                // DOCUMENTO step and then starts document generation with the captured context.
                Button(
                    "Continuar",
                    backgroundColor = brand600,
                    borderColor = Color.Transparent,
                    contentColor = neutral100,
                    isDisabled = state.data.type == null,
                    onClick = {
                        onAction(StepContentType.DOCUMENTO)
                        onGenerateDocument(context)
                    }
                )
            }

            else -> {
                // Always enabled; it moves back to the CONFIRMAR_VALORES step and then calls
                // onReset, so the user can request a new code.
                Button(
                    "Gerar nova chave Pix",
                    iconResId = R.drawable.icon_pix,
                    backgroundColor = brand600,
                    contentColor = neutral100,
                    onClick = {
                        onAction(StepContentType.CONFIRMAR_VALORES)
                        onReset()
                    }
                )
            }
        }
    }
}
