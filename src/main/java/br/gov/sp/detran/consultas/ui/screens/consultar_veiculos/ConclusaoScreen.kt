/*
 * Shows the closing screen of a Pix QR code payment, picking its layout from the payment's status.
 * ConclusaoScreen reads estadoQRCode and hands control to one of two layouts: a confirmation with
 * receipt details, or a notice that the code expired. Each layout ends in one button that runs a
 * navigation lambda supplied by the caller, so where the user goes next is decided outside this
 * file. The confirmation layout also asks SessionManager for an in-app review once it has stayed
 * on screen for a while.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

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
import br.gov.sp.detran.consultas.ui.model.licenciamento.QRCodeStatus
import br.gov.sp.detran.consultas.ui.model.pagamentos.QrCode
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral300
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay

/**
 * Routes on the QR code status alone; the caller passes both navigation callbacks, and which one
 * the user can trigger depends on the branch that gets composed.
 */
@Composable
fun ConclusaoScreen(modifier: Modifier = Modifier, payment: QrCode, isExternalVehicle: Boolean, onNavigateToDadosVeiculo: () -> Unit, onNavigateToPagamentoPix: () -> Unit) {
    // The status is compared with the value held by each QRCodeStatus entry, so estadoQRCode must
    // carry that same raw value; with no else branch, any other status composes nothing here.
    when (payment.attributes.estadoQRCode) {
        // A paid code shows the receipt, whose button leads on to the vehicle data.
        QRCodeStatus.PAGO.value -> ConclusaoSuccess(payment = payment, isExternalVehicle = isExternalVehicle, onPress = onNavigateToDadosVeiculo)
        // An expired code offers to start the Pix payment again.
        QRCodeStatus.EXPIRADO.value -> ConclusaoExpirado(onPress = onNavigateToPagamentoPix)
    }
}

/**
 * Confirmation layout: a receipt card filled from the payment attributes, with the Continuar
 * button kept below it.
 */
@Composable
fun ConclusaoSuccess(modifier: Modifier = Modifier, payment: QrCode, isExternalVehicle: Boolean, onPress: () -> Unit) {
    // Ask for an in-app review a few seconds after the confirmation is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts once when this layout enters composition and does
        // not restart on recomposition; if the layout leaves composition within these 5000 ms the
        // coroutine is cancelled and no review request is emitted.
        delay(5000)
        SessionManager.emitRequestInAppReview()
    }

    // SpaceBetween puts the content column first and the button last, and verticalScroll keeps
    // both reachable when the receipt is taller than the screen.
    Column(modifier = modifier
        .fillMaxSize()
        .background(Neutral100)
        .padding(16.dp)
        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Companion.Start) {
        Column(modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.Companion.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // With a 48 dp size and 12 dp padding on every side, the icon gets 48 - 2 × 12 = 24
            // dp, and a corner radius of 48 dp on a 48 dp box clips it to a circle.
            Box(modifier = Modifier.Companion
                .width(48.dp)
                .height(48.dp)
                .clip(RoundedCornerShape(48.dp))
                .background(Success400)
                .padding(12.dp), contentAlignment = Alignment.Companion.TopStart) {
                Icon(Icons.Filled.Done, "Done", tint = Success600)
            }

            Spacer(modifier = Modifier.Companion.height(4.dp))

            Text("Seu pagamento foi confirmado", style = Typography.heading6)

            // The border uses the same shape as the clip, so the outline follows the 16 dp rounded
            // corners of the card.
            Column(modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(Neutral100)
                .border(1.dp, Neutral400, RoundedCornerShape(16.dp))
                .padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Companion.Start) {
                Column(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Companion.Start) {
                    Text("Comprovante do pagamento", color = Neutral600, style = Typography.labelSmall)
                    // The QR code payment id is shown as the receipt number.
                    Text(payment.attributes.idPagamentoQRCode, color = Neutral900, style = Typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal,lineHeight = 21.sp),)

                    HorizontalDivider(modifier=Modifier.padding(top = 4.dp), color = Neutral300)
                }

                Column(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Companion.Start) {
                    Text("Forma de pagamento", color = Neutral600, style = Typography.labelSmall)
                    // The payment method is fixed text, because this screen only handles QR code
                    // payments.
                    Text("Pix", color = Neutral900, style = Typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal,lineHeight = 21.sp),)
                    HorizontalDivider(modifier=Modifier.padding(top = 4.dp), color = Neutral300)
                }

                Column(modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp), verticalArrangement = Arrangement.spacedBy(4.dp), horizontalAlignment = Alignment.Companion.Start) {
                    Text("Data e hora da confirmação", color = Neutral600, style = Typography.labelSmall)
                    // Utils.formatDate turns the raw payment timestamp into the displayed text;
                    // this last row has no divider because nothing follows it.
                    Text(Utils.formatDate(payment.attributes.dataPagamentoQRCode), color = Neutral900, style = Typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal,lineHeight = 21.sp),)
                }
            }
        }

        // Runs the onPress callback, which ConclusaoScreen binds to onNavigateToDadosVeiculo.
        Button(text = "Continuar", onClick = onPress)
    }
}

/**
 * Expired-code layout: the same outer structure as the confirmation, with an explanation in place
 * of the receipt and no review request.
 */
@Composable
fun ConclusaoExpirado(modifier: Modifier = Modifier, onPress: () -> Unit) {
    Column(modifier = modifier
        .fillMaxSize()
        .background(Neutral100)
        .padding(16.dp)
        .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.SpaceBetween, horizontalAlignment = Alignment.Companion.Start) {
        Column(modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.Companion.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(16.dp)) {
            // The icon's modifier repeats the 48 dp circle with 12 dp padding from the success
            // layout, here in the error colours and drawn from a resource.
            Icon(
                painter = painterResource(R.drawable.icon_informativo),
                contentDescription = "Error",
                modifier = Modifier.Companion
                    .width(48.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .background(Error400)
                    .padding(12.dp),
                tint = Error600
            )

            Spacer(modifier = Modifier.Companion.height(4.dp))

            Text("O código para pagar a taxa expirou", style = Typography.heading6)

            Text(
                "Foi atingido o limite de tempo para realizar o pagamento com o código que enviamos.\n\nPara pagar a taxa, você precisa gerar um novo código.",
                textAlign = TextAlign.Center,
                style = Typography.paragraphSmall
            )
        }

        // Runs onPress, bound by ConclusaoScreen to onNavigateToPagamentoPix, so the user
        // generates a new code instead of paying with the expired one.
        Button(text = "Gerar nova chave PIX", iconResId = R.drawable.icon_pix, onClick = onPress)
    }
}
