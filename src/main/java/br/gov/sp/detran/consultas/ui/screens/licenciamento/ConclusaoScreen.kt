/*
 * Shows the closing step of a vehicle licensing fee payment and picks a layout from the state of
 * the Pix QR code. ConclusaoScreen compares the payment status with QRCodeStatus values and shows
 * either a success receipt or an expired-code notice. The success layout shows the payment id, the
 * method and the formatted payment time, and picks its message from isExternalVehicle. About five
 * seconds after it appears, it asks SessionManager for an in-app review. The expired layout's
 * button hands the plate and renavam back through onNavigateToPagamentoPix so a new code can be
 * generated.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.Information
import br.gov.sp.detran.consultas.ui.componets.Status
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCode
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeStatus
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
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay

@Composable
fun ConclusaoScreen(
    modifier: Modifier = Modifier,
    placa: String,
    renavam: String,
    payment: QRCode,
    isExternalVehicle: Boolean,
    onNavigateToHome: () -> Unit,
    onNavigateToPagamentoPix: (String, String) -> Unit
) {
    // The match compares the raw estadoQRCode against the .value of each QRCodeStatus entry, not
    // against the enum itself. A status equal to neither value hits no branch, and because this
    // when has no else, nothing is drawn for it.
    when (payment.estadoQRCode) {
        QRCodeStatus.PAGO.value -> ConclusaoSuccess(
            payment = payment,
            isExternalVehicle = isExternalVehicle,
            onPress = onNavigateToHome
        )
        // The lambda captures placa and renavam here, so ConclusaoExpirado needs no vehicle data
        // of its own and only fires the callback.
        QRCodeStatus.EXPIRADO.value -> ConclusaoExpirado(
            onPress = { onNavigateToPagamentoPix(placa, renavam) }
        )
    }
}

@Composable
fun ConclusaoSuccess(
    modifier: Modifier = Modifier,
    payment: QRCode,
    isExternalVehicle: Boolean,
    onPress: () -> Unit
) {
    // Ask for an in-app review a few seconds after the confirmation is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts once when this composable enters composition and
        // does not restart on recomposition. If the screen leaves composition before 5,000 ms
        // pass, the coroutine is cancelled and the review request is never emitted.
        delay(5_000)
        SessionManager.emitRequestInAppReview()
    }

    // SpaceBetween keeps the content group at the top and the back button at the bottom.
    // verticalScroll lets the whole page scroll when the receipt and message do not fit on a short
    // screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // The 16 dp spacing applies between every child, so each gap below is that much plus any
        // explicit Spacer.
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // A 48 dp box clipped with a 48 dp corner radius becomes a full circle. The 12 dp
            // padding on each side leaves 24 dp for the check icon.
            Box(
                Modifier
                    .width(48.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .background(success400)
                    .padding(12.dp)
            ) {
                Icon(Icons.Filled.Done, "Done", tint = success600)
            }
            // This spacer stacks with the column's spacing on both sides, giving 16 + 4 + 16 = 36
            // dp between the icon and the heading.
            Spacer(Modifier.height(4.dp))
            Text("Seu pagamento foi confirmado", style = typography.heading6)

            // The border uses the same 16 dp rounded shape as the clip, so the outline follows the
            // clipped background corners.
            Column(
                modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = neutral100)
                    .border(
                        width = 1.dp,
                        color = neutral400,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Each receipt row is a small label over a value and a divider. The 8 dp
                // horizontal padding insets the rows inside the card's own 16 dp padding.
                Column(
                    modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Comprovante do pagamento", color = neutral600, style = typography.labelSmall)
                    // The payment id is shown exactly as it arrives in the QRCode, with no
                    // formatting.
                    Text(
                        payment.idPagamentoQRCode,
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                    HorizontalDivider(Modifier.padding(top = 4.dp), color = neutral300)
                }

                Column(
                    modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Forma de pagamento", color = neutral600, style = typography.labelSmall)
                    // The method is a fixed "Pix" string rather than a value read from the
                    // payment, since this flow only pays by QR code.
                    Text(
                        "Pix",
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                    // This divider separates the method row from the date row. The date row below
                    // has no divider, so the card ends without a trailing line.
                    HorizontalDivider(Modifier.padding(top = 4.dp), color = neutral300)
                }

                Column(
                    modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text("Data e hora da confirmação", color = neutral600, style = typography.labelSmall)
                    // Turning dataPagamentoQRCode into display text is left to Utils.formatDate,
                    // so the shown format depends on that helper.
                    Text(
                        Utils.formatDate(payment.dataPagamentoQRCode),
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                }
            }

            // For an external vehicle the message speaks of the owner in the third person, saying
            // the owner can fetch the CRLV-e from the digital wallet. Otherwise it addresses the
            // user as the one whose licensing is done. Both variants use the success status.
            if (isExternalVehicle) {
                Information(
                    title = "O CRLV-e está pronto",
                    description =
                    "A pessoa proprietária do veículo já pode baixar o documento e acessá-lo a qualquer momento pela Carteira Digital de Trânsito.",
                    status = Status.Success
                )
            } else {
                Information(
                    title = "Seu licenciamento foi concluído",
                    description =
                    "Você pode baixar, compartilhar ou adicionar à sua carteira digital o CRLV-e, documento digital do veículo.",
                    status = Status.Success
                )
            }
        }

        // onPress is whatever ConclusaoScreen passed in, which is onNavigateToHome, so this screen
        // does not navigate by itself.
        Button(
            text = "Voltar para o início",
            iconResId = R.drawable.ic_arrow_back,
            onClick = onPress,
            backgroundColor = neutral100,
            borderColor = neutral400,
            contentColor = neutral900
        )
    }
}

@Composable
fun ConclusaoExpirado(
    modifier: Modifier = Modifier,
    onPress: () -> Unit
) {
    // The layout mirrors ConclusaoSuccess: content at the top, the action button pushed to the
    // bottom, and the page scrollable when it overflows.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The icon reuses the success badge's circle geometry, with 48 dp size, a full-radius
            // clip and 12 dp padding, but takes the error colours.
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
            // The \n\n puts a blank line between the two sentences, and TextAlign.Center centres
            // the wrapped lines under the heading.
            Text("Foi atingido o limite de tempo para realizar o pagamento com o código que enviamos.\n\nPara pagar a taxa, você precisa gerar um novo código.",
                style = typography.paragraphSmall,
                textAlign = TextAlign.Center
            )
        }

        // No colours are passed here, so the button keeps the Button component's default styling.
        // Its onPress is the ConclusaoScreen lambda that sends placa and renavam to the Pix
        // payment route.
        Button(
            text = "Gerar nova chave PIX",
            iconResId = R.drawable.icon_pix,
            onClick = onPress
        )
    }
}
