/*
 * Shows the closing screen of a Pix payment and picks one of two layouts from a status string.
 * ConclusaoCertidaoScreen compares estadoQRCode with the string values of QRCodeStatus.PAGO and
 * QRCodeStatus.EXPIRADO. It hands off to the success or expired composable and passes that
 * branch's navigation callback on as onPress. The success layout reads the receipt identifier and
 * payment date from the QRCode attributes, then signals SessionManager after a delay. The expired
 * layout shows only an explanation and a button that leads back to generating a new Pix code. Both
 * layouts use the same scrolling outer column, with a content block followed by a single action
 * button.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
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
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.QRCode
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
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay

/**
 * Chooses the layout by matching the raw status string against the enum values. Any other status,
 * such as an empty or unexpected string, matches no branch, so nothing is drawn. The payment
 * argument is only read in the PAGO case.
 */
@Composable
fun ConclusaoCertidaoScreen(    modifier: Modifier = Modifier,
                                payment: QRCode,
                                estadoQRCode: String,
                                onNavigateToCertidao: () -> Unit,

                                onNavigateToPagamentoPix:() -> Unit
) {
    // The when is used as a statement, so it needs no else branch. A new QRCodeStatus value shows
    // nothing here until a branch is added for it.
    when (estadoQRCode) {
        QRCodeStatus.PAGO.value -> {
            ConclusaoCertidaoSuccess(
                payment = payment,
                onPress = onNavigateToCertidao
            )
        }
        QRCodeStatus.EXPIRADO.value -> {
            ConclusaoCertidaoExpirado(onPress = onNavigateToPagamentoPix)
        }
    }
}

/**
 * Success layout: a confirmation badge and title, then a bordered card of receipt details, then
 * the Continuar button, which calls onPress.
 */
@Composable
fun ConclusaoCertidaoSuccess(
    modifier: Modifier = Modifier,
    payment: QRCode,
    onPress: () -> Unit
) {
    // Asks for an in-app review a few seconds after the confirmation is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect keyed on Unit starts once each time this composable enters composition.
        // If the user leaves before the 5000 ms pass, the coroutine is cancelled and the emit
        // below never runs.
        delay(5000)
        SessionManager.emitRequestInAppReview()
    }

    // The outer column scrolls vertically, so on short screens the details and the button can
    // still be reached.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(color = neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {
        // This column reuses the modifier parameter instead of a fresh Modifier, as do the nested
        // detail columns below. Anything a caller passes in is applied again at each of these
        // levels.
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // The 48 dp box is clipped to a circle by the 48 dp corner radius. Its 12 dp padding
            // on each side leaves a 24 dp area for the check icon.
            Box(
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .background(color = success400)
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    imageVector = Icons.Filled.Done,
                    contentDescription = "Done",
                    tint = success600,
                )
            }
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Text(
                text = "Seu pagamento foi confirmado",
                style = typography.heading6
            )
            // The card holds three label/value rows spaced 8 dp apart. The first two rows end with
            // a divider and the last has none, so the border closes the card.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(color = neutral100)
                    .border(1.dp, neutral400, RoundedCornerShape(16.dp))
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Comprovante do pagamento",
                        color = neutral600,
                        style = typography.labelSmall
                    )
                    // Shows the endToEndId attribute as the receipt identifier. A null value
                    // renders as an empty line under the label rather than failing.
                    Text(
                        text = payment.attributes.endToEndId ?: "",
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                    HorizontalDivider(
                        color = neutral300,
                        modifier = Modifier
                            .padding(top = 4.dp)
                    )
                }
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Forma de pagamento",
                        color = neutral600,
                        style = typography.labelSmall
                    )
                    // The payment method is fixed text, not read from the payment object.
                    Text(
                        text = "Pix",
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                    HorizontalDivider(
                        color = neutral300,
                        modifier = Modifier
                            .padding(top = 4.dp)
                    )
                }
                Column(
                    modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Data e hora da confirmação",
                        color = neutral600,
                        style = typography.labelSmall
                    )
                    // Each hyphen in dataPagamento becomes a slash, and nothing else is changed:
                    // field order and any time part stay as received. When the attribute is null,
                    // the fixed fallback string is shown instead.
                    val dataWithSlash = payment.attributes.dataPagamento?.replace("-", "/") ?: "0000/00/00"
                    Text(
                        text = dataWithSlash,
                        color = neutral900,
                        style = typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp
                        )
                    )
                }
            }
        }
        // The button sits after the content block in the scrolling column. Pressing it calls
        // onNavigateToCertidao through onPress.
        Button(text = "Continuar", onClick = onPress)
    }
}


/**
 * Expired layout: an information icon, a title and an explanatory paragraph, then a button whose
 * onPress leads to generating a new Pix code.
 */
@Composable
fun ConclusaoCertidaoExpirado(
    modifier: Modifier = Modifier,
    onPress: () -> Unit
) {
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
            // Unlike the success badge, the icon here carries the circle styling in its own
            // modifier: 48 dp size, circular clip, error background and 12 dp padding. No wrapping
            // Box is used.
            Icon(
                painter = painterResource(R.drawable.icon_informativo),
                contentDescription = "Error",
                modifier = Modifier
                    .width(48.dp)
                    .height(48.dp)
                    .clip(RoundedCornerShape(48.dp))
                    .background(color = error400)
                    .padding(12.dp),
                tint = error600
            )
            Spacer(
                modifier = Modifier.height(4.dp)
            )
            Text(
                text = "O código para pagar a taxa expirou",
                style = typography.heading6
            )
            // The text has two blank-line-separated paragraphs and is centered, because the column
            // only centers each child, not the lines inside a Text.
            Text(
                text = "Foi atingido o limite de tempo para realizar o pagamento com o código que enviamos.\n\nPara pagar a taxa, você precisa gerar um novo código.",
                textAlign = TextAlign.Center,
                style = typography.paragraphSmall
            )
        }
        // Uses the component Button's iconResId parameter to show the Pix icon. onPress here is
        // onNavigateToPagamentoPix from the caller.
        Button(text = "Gerar nova chave PIX", iconResId = R.drawable.icon_pix, onClick = onPress)
    }
}
