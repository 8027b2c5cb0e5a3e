/*
 * Shows the result of checking a transfer's Pix charge: a coloured icon badge, a title and a
 * message at the top, and action buttons below. modoPagamento alone picks between the two layouts.
 * qrCodePixCheck is read only for the paid date on success, and codigoTransf only to ask for a new
 * QR code. Every button leaves the screen through navController. The success path moves on to the
 * transfer's conclusion with fixed texts, and the failure path either restarts the Pix payment or
 * goes home.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia.pagamento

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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.transferencia.ModoPagamento
import br.gov.sp.detran.consultas.ui.model.transferencia.QrCodePixCheck
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToConcluirTransferencia
import br.gov.sp.detran.consultas.ui.navigation.transferencia.navigateToPagamentoPixTdv
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600

/**
 * Outcome of the transfer's Pix payment. SUCESSO shows when the charge was paid and goes on to the
 * transfer's conclusion; ERRRO (charge expired or not found) offers a new QR code for the same
 * transfer or the way home.
 */
@Composable
fun ConclusaoPagamentoTdvScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    qrCodePixCheck: QrCodePixCheck,
    modoPagamento: ModoPagamento,
    codigoTransf: String
) {
    // Any mode other than SUCESSO, not only ERRRO, gets the failure layout, because every branch
    // below tests only this flag.
    val sucesso = modoPagamento == ModoPagamento.SUCESSO
    // The outer column scrolls, so the buttons below the message can still be reached on a short
    // screen.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The box is clipped to a circle before its background is drawn, so the Success400 or
            // Error400 fill is round. The 40 dp icon is centred in it and tinted with the darker
            // shade of the same status.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .clip(CircleShape)
                    .background(color = if (sucesso) Success400 else Error400),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so accessibility services skip the icon and the
                // outcome is read from the title text below it.
                Icon(
                    painter = painterResource(if (sucesso) R.drawable.icon_copiado else R.drawable.icon_erro),
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = if (sucesso) Success600 else Error600
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                text = if (sucesso) "Pagamento realizado" else "Não identificamos o pagamento",
                color = Neutral800,
                style = MaterialTheme.typography.labelLarge
            )
            Spacer(modifier = Modifier.size(16.dp))
            // On success the paid date is formatted by qrCodePixCheck.formatDataPagamento(). On
            // failure the message is fixed text and reads nothing from qrCodePixCheck.
            Text(
                text = if (sucesso) "Pagamento confirmado em ${qrCodePixCheck.formatDataPagamento()}."
                else "O QR Code expirou antes do pagamento. Gere um novo QR Code para pagar.",
                color = Neutral800,
                style = MaterialTheme.typography.bodyLarge,
                textAlign = TextAlign.Center
            )
        }
        Column(modifier = Modifier.fillMaxWidth()) {
            // This fixed 24 dp gap separates the button block from the status block above it.
            Spacer(modifier = Modifier.size(24.dp))
            if (sucesso) {
                // The conclusion screen's title and message are passed here as literal arguments,
                // so that screen shows the texts this call supplies.
                CustomButton(
                    text = "Continuar",
                    iconResId = null,
                    onClick = {
                        navController.navigateToConcluirTransferencia(
                            "Tudo certo, você concluiu a compra do veículo",
                            "O pagamento foi confirmado. Assim que o processo for concluído, o veículo será registrado em seu nome."
                        )
                    },
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
            } else {
                // This starts the Pix payment again for the same codigoTransf. Unlike the other
                // two navigations, it is a top-level function that takes navController as an
                // argument.
                CustomButton(
                    text = "Gerar novo QR Code",
                    iconResId = R.drawable.icon_pix,
                    onClick = { navigateToPagamentoPixTdv(navController, codigoTransf) },
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
                Spacer(modifier = Modifier.size(16.dp))
                // The secondary button is white with a black outline. Its border uses the same 34
                // dp rounded shape as its clip, so the outline follows the corners.
                CustomButton(
                    text = "Voltar para o início",
                    iconResId = R.drawable.icon_voltar,
                    onClick = { navController.navigateToHome() },
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                        .clip(RoundedCornerShape(34.dp)),
                    backgroundColor = Color.White,
                    contentColor = Color.Black
                )
            }
        }
    }
}
