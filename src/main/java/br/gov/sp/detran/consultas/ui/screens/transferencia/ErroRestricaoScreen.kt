/*
 * Shows a full-screen message telling the user that no vehicle purchase is registered in their
 * name, with a single button that returns home. The screen holds no state: it draws a red error
 * badge, the message and a bottom-pinned button. It needs only a NavController, which is used
 * solely when that button is pressed.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.navigation.navigateToHome
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100

/**
 * The caller's modifier is not applied to the root layout; it reaches only the "Voltar" button, so
 * anything passed in changes the button and not the screen.
 */
@Composable
fun ErroRestricaoScreen(
    modifier: Modifier = Modifier,
    navController: NavController
) {
    // The outer column paints the neutral background over the whole screen; the centered content
    // sits in the nested column.
    Column(
        Modifier
            .fillMaxSize()
            .background(color = Neutral100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 48dp box clipped to a circle makes the round red badge, and the 24dp icon is
            // centered inside it.
            Box(
                Modifier
                    .size(48.dp)
                    .clip(shape = CircleShape)
                    .background(Error400),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painterResource(R.drawable.icon_erro),
                    "Ofício expirado",
                    Modifier.size(24.dp),
                    Error600
                )
            }
            // The 16dp spacer separates the badge from the message text.
            Spacer(Modifier.size(16.dp))
            Text(
                "Não há indicação de compra de veículo em seu nome",
                style = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                ),
                overflow = TextOverflow.Ellipsis
            )
            // Filling the remaining size gives the inner column room to align to the bottom, which
            // pins the button to the lower edge rather than right under the text.
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Column(
                    Modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Border and clip use the same 34dp corner radius so the outline follows the
                    // clipped edge. At 40dp height, two 34dp corners (68) exceed the height, so
                    // Compose scales each down to 20dp and the button is drawn as a full pill.
                    CustomButton(
                        text = "Voltar",
                        onClick = { navController.navigateToHome() },
                        modifier = modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(width = 1.dp, color = Color.Black, shape = RoundedCornerShape(size = 34.dp))
                            .clip(RoundedCornerShape(size = 34.dp)),
                        backgroundColor = Color.White,
                        contentColor = Color.Black, iconResId = null)

                }
            }
        }
    }
}

@Preview
@Composable
private fun ErroRestricaoScreenPreview() {
    // Builds a NavController from the preview's context so the screen can render without a
    // navigation host.
    val navHostController = LocalContext.current
    ErroRestricaoScreen(navController = NavController(navHostController))
}
