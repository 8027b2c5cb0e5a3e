/*
 * Shows a success confirmation for a completed transfer: a green circular badge with an icon, a
 * title and description supplied by the caller, and a full-width button that goes back to the home
 * screen. The composable keeps no state of its own. Its text comes in as parameters, and
 * navigation goes through the NavController it is given. A one-shot effect asks SessionManager to
 * emit an in-app review request five seconds after the screen first enters composition. A private
 * preview renders the screen with sample text.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600
import br.gov.sp.detran.consultas.utils.SessionManager

import kotlinx.coroutines.delay

@Composable
fun ConcluirTransferenciaScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    titulo:String,
    descricao:String,
) {

    // Ask for an in-app review a few seconds after the screen is shown
    LaunchedEffect(Unit) {
        // The key is Unit, so the effect starts once when the screen enters composition and
        // recomposition does not restart it. If the screen leaves composition within these 5,000
        // ms, the coroutine is cancelled at this delay and the review request is never emitted.
        delay(5_000)
        SessionManager.emitRequestInAppReview()
    }
    // The outer column scrolls vertically so a long description stays reachable on small screens.
    // Its two children stack in order: the message block first, then the button area.
    Column (
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)
            .verticalScroll(rememberScrollState())
    ){
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp)
        ){
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // The clip comes before the background, so the fill is drawn as a 64 dp circle.
                // The 40 dp icon is centered inside it, which leaves a 12 dp ring of badge color
                // on each side.
                Box(
                    modifier = Modifier
                        .size(64.dp)
                        .clip(CircleShape)
                        .background(color = Success400),
                    contentAlignment = Alignment.Center
                ){
                    Icon(
                        painter = painterResource(R.drawable.icon_copiado),
                        contentDescription = "Ofício expirado",
                        modifier = Modifier
                            .size(40.dp),
                        tint = Success600,
                    )
                }

                Spacer(modifier = Modifier.size(16.dp))

                // The title is shown exactly as passed, in the theme's labelLarge style, on the
                // block's centered axis.
                Text(
                    text = titulo ,
                    color = Neutral800,
                    style = MaterialTheme.typography.labelLarge,
                    overflow = TextOverflow.Ellipsis,
                )

                Spacer(modifier = Modifier.size(16.dp))

                // The description is center-aligned line by line because it can span several
                // lines, including blank lines from embedded "\n\n" like the preview sample uses.
                Text(
                    text = descricao,
                    color = Neutral800,
                    style = MaterialTheme.typography.bodyLarge,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                )

            }
        }
        // The Box's TopStart content alignment applies only to children without their own
        // alignment. The Row below sets BottomCenter itself, and that takes precedence for it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            contentAlignment = Alignment.TopStart
        ){
            Row (
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The border and the clip use the same 34 dp corner radius, so the outline and the
                // clipped fill line up. On a 40 dp tall button, that radius is larger than half
                // the height and is clamped to 20 dp, which makes both ends full semicircles.
                CustomButton(
                    text = "Retornar para a tela inicial",
                    iconResId = R.drawable.icon_voltar,
                    onClick = {
                        navController.navigateToHome()
                    },
                    modifier = Modifier
                        .height(40.dp)
                        .fillMaxWidth()
                        .border(
                            1.dp,
                            Brand600,
                            RoundedCornerShape(
                                34.dp,
                            ),
                        )
                        .clip(
                            RoundedCornerShape(
                                34.dp,
                            ),
                        ),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
            }
        }

    }
}

@Preview(showBackground = true)
@Composable
private fun ConcluirTransferenciaScreenPreview() {
    val context = LocalContext.current
    // The preview builds a plain NavController from the preview context, so the screen renders
    // without a navigation host behind it. The sample title and two-paragraph description show how
    // the layout handles multi-line text.
    ConcluirTransferenciaScreen(
        navController = NavController(context),
        titulo = "Tudo certo,  você concluiu a venda do veículo",
        descricao = "A partir de agora, a responsabilidade do veículo Mitsubishi Pajero Sport, cor cinza, placa GAT3U02 é de quem fez a compra.\n\nAssim que o pagamento for realizado, o veículo será registrado em nome do comprador.",
    )
}
