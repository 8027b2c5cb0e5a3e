package br.gov.sp.detran.consultas.ui.screens.transferencia.enotariado

import androidx.compose.foundation.background
import androidx.compose.foundation.border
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.BoxAlert
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.componets.Divisor
import br.gov.sp.detran.consultas.ui.model.transferencia.Debts
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Neutral900

import java.util.ArrayList

// Shows the vehicle's unpaid debts and offers payment with Pix or a return to the start screen.
@Composable
fun PendenciaPagamento(
    modifier: Modifier = Modifier,
    navController: NavController,
    debitsReponse: ArrayList<Debts>,
    codigoTransf: String,
) {
    val totalValue = remember { mutableStateOf(0.0) }
    // Recomputed on every recomposition from the list passed in, so the totals always match the
    // rows shown. An empty list leaves it at 0.0. For example, debts of 100.5 and 49.5 sum to
    // 150.0.
    var calculatedTotalDebits = 0.0
    debitsReponse.forEach {
        calculatedTotalDebits += it.valor
    }

    Column(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        BoxAlert(
            "Pague no Prazo e Evite Multas",
            "Saiba que, se o pagamento não for feito no prazo, você receberá uma multa de trânsito por infração média e possível remoção do veículo a um pátio, segundo Código Brasileiro de Trânsito.",
            R.drawable.icon_informativo,
            Info400,
            120,
        )
        Box(
            modifier =
            Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Error400),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.icon_erro),
                contentDescription = "Ofício expirado",
                modifier = Modifier.size(24.dp),
                tint = Error600,
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        // With maxLines set to Int.MAX_VALUE, the text wraps onto as many lines as it needs
        // instead of being cut to one.
        Text(
            "Veículo com restrição financeira",
            style = MaterialTheme.typography.labelLarge,
            color = Neutral800,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            "O veículo tem pendências judiciais.\n\nFaça o pagamento para regularizar a situação do veículo e continuar a transferência.\n\nA partir da data de assinatura do vendedor, você tem 30 dias para pagar a taxa de transferência.",
            style = MaterialTheme.typography.bodyMedium,
            color = Neutral800,
            maxLines = Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(16.dp))
        // Built on the caller's modifier rather than a fresh Modifier, so anything the caller
        // passes also applies to this card, the bottom card and both buttons.
        Card(
            modifier =
            modifier
                .fillMaxWidth()
                .height(200.dp)
                .border(
                    1.5.dp,
                    Neutral400,
                    RoundedCornerShape(16.dp),
                ),
            onClick = {},
            colors =
            CardDefaults.cardColors(
                containerColor = Color.White,
            ),
        ) {
            Column(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    "Débitos do veículo",
                    style = MaterialTheme.typography.labelLarge,
                    color = Neutral900,
                    overflow = TextOverflow.Ellipsis,
                )
                Spacer(modifier = Modifier.size(16.dp))

                // Each debt gets a description, its formatted value and a divider, in list order.
                // The card's height stays fixed at 200 dp however many entries there are.
                for (i in debitsReponse.indices) {
                    Text(
                        debitsReponse[i].descricao,
                        color = Neutral800,
                        style = MaterialTheme.typography.labelLarge,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // "%.2f" rounds to two decimals and uses the default locale's decimal
                    // separator, with no grouping. In a pt-BR locale, 1234.5 shows as "1234,50"
                    // and 150.0 as "150,00".
                    Text(
                        "R$ ${String.format("%.2f", debitsReponse[i].valor)}",
                        style = MaterialTheme.typography.bodyMedium,
                        color = Neutral900,
                    )
                    Spacer(modifier = Modifier.height(6.dp))
                    Divisor()
                    Spacer(modifier = Modifier.height(6.dp))
                }
                Text(
                    text = "Valor total",
                    color = Brand600,
                    style = MaterialTheme.typography.labelSmall,
                )
                // Uses the same sum and format as the bottom panel, so both totals always show the
                // same figure.
                Text(
                    text = "R$ ${String.format("%.2f", calculatedTotalDebits)}",
                    color = Brand600,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }
    }
    // This Box is a sibling of the Column above inside the caller's layout, not a child of it.
    // Filling the available size and aligning its content to BottomCenter places the payment panel
    // at the bottom of that space.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The border rounds only the top corners, so the panel reads as a sheet anchored to
            // the bottom edge.
            Card(
                modifier =
                modifier
                    .fillMaxWidth()
                    .height(200.dp)
                    .border(
                        1.5.dp,
                        Neutral400,
                        RoundedCornerShape(topStart = 26.dp, topEnd = 26.dp),
                    ),
                onClick = {},
                colors =
                CardDefaults.cardColors(
                    containerColor = Color.White,
                ),
            ) {
                // The Column only fills the width, so its height follows its content inside the
                // 200 dp card.
                Column(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalArrangement = Arrangement.Bottom,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Spacer(modifier = Modifier.size(16.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(
                            "Total de débitos",
                            style = MaterialTheme.typography.labelLarge,
                            color = Neutral900,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            "R$ ${String.format("%.2f", calculatedTotalDebits)}",
                            style = MaterialTheme.typography.labelLarge,
                            color = Brand600,
                            overflow = TextOverflow.Ellipsis,
                        )
                    }
                    Spacer(modifier = Modifier.size(16.dp))
                    // pagarComPix is called here, during composition, on every recomposition.
                    // CustomButton receives whatever it returns, not a call deferred until the
                    // tap.
                    CustomButton(
                        text = "Pagar com Pix",
                        iconResId = R.drawable.icon_pix,
                        onClick = pagarComPix(navController, codigoTransf),
                        modifier =
                        modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(1.dp, Brand600, RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = Brand600,
                        contentColor = Neutral100)
                    Spacer(modifier = Modifier.size(16.dp))
                    // Like the Pix button, voltarParaInicio runs while composing, and its result
                    // is what the button gets.
                    CustomButton(
                        text = "Voltar para o início",
                        iconResId = R.drawable.icon_voltar,
                        onClick = voltarParaInicio(navController),
                        modifier =
                        modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = Color.White,
                        contentColor = Color.Black)
                }
            }
        }
    }
}
