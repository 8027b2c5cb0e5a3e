/*
 * Shows a static error screen in Jetpack Compose telling the buyer that the vehicle must have a
 * Mercosul-standard plate before the transfer can go ahead. The content is fixed Portuguese text,
 * drawables and theme colours, with no state read or kept. The layout nests an outer background
 * column and a padded inner column. That inner column holds a centred header with a circled icon
 * and title, an explanation, a plate image, and a box that pins two full-width buttons to the
 * bottom.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral800

/**
 * The caller's modifier is applied to the outer column and is also the starting modifier of both
 * buttons, so anything set on it reaches all three.
 */
@Composable
fun ErroPlacaMercosulScreen(modifier: Modifier = Modifier, navController: NavController) {
    // Paints the Neutral100 background across the whole screen, so the inner column's padding
    // shows that colour at the edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The 16dp padding insets all content, and fillMaxSize lets the last child claim the
        // leftover height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Centres only the icon and title, while the rest of the content follows the parent's
            // Start alignment.
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                // Order matters here: the clip comes before the background, so the Error400 fill
                // is drawn as a circle, not a square.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(Error400),
                    contentAlignment = Alignment.Center
                ){
                    // A 24dp icon centred in the 48dp circle leaves a 12dp Error400 ring on each
                    // side.
                    Icon(
                        painter = painterResource(R.drawable.icon_erro),
                        contentDescription = "Ofício expirado",
                        modifier = Modifier.size(24.dp),
                        tint = Error600
                    )
                }
                Spacer(Modifier.size(16.dp))
                // No maxLines is set, so the title wraps freely and the ellipsis only shows if the
                // height is constrained.
                Text(
                    text = "Esse veículo precisa ter placa no padrão Mercosul para a transferência",
                    color = Neutral800,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            Spacer(Modifier.size(36.dp))
            Text(
                text = "Percebemos que o veículo está registrado em cidade diferente da residência de quem está comprando. Nesse caso, é necessário fazer a troca da placa cinza para o padrão Mercosul.",
                color = Neutral800,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(Modifier.size(16.dp))
            // With a fixed 69dp height and full width, the image is scaled to fit inside that box
            // with its aspect ratio kept.
            Image(
                painter = painterResource(R.drawable.mercosul),
                contentDescription = "Placa Mercosul",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(69.dp)
            )
            Spacer(Modifier.size(16.dp))
            // A Column gives each unweighted child the height left after earlier children, so this
            // box fills the rest of the screen below the image.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(16.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The align modifier overrides the box's TopStart content alignment for this
                // child, keeping the buttons at the bottom with 16dp between them.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Border and clip share a 34dp radius, which exceeds half of the 40dp height,
                    // so the corners merge into a full pill shape.
                    CustomButton(
                        text = "Saber como trocar",
                        onClick = {

                        },
                        modifier = modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(
                                width = 1.dp,
                                color = Brand600,
                                shape = RoundedCornerShape(34.dp)
                            )
                            .clip(RoundedCornerShape(34.dp))
                        ,
                        backgroundColor = Brand600,
                        contentColor = Neutral100
                    , iconResId = null)
                    // This outlined variant uses a white fill and black text and border, with the
                    // same pill shape as the button above.
                    CustomButton(
                        text = "Voltar",
                        onClick = {

                        },
                        modifier = modifier
                            .height(40.dp)
                            .fillMaxWidth()
                            .border(
                                width = 1.dp,
                                color = Color.Black,
                                shape = RoundedCornerShape(34.dp)
                            )
                            .clip(RoundedCornerShape(34.dp)),
                        backgroundColor = Color.White,
                        contentColor = Color.Black
                    , iconResId = null)
                }
            }
        }
    }
}


/**
 * The suppress annotation silences the lint warning about reading the context during composition,
 * which the preview does to build its controller.
 */
@Preview(showBackground = true, showSystemUi = true)
@Composable
@SuppressLint("LocalContextConfigurationRead")
private fun ErroPlacaMercosulScreenPreview() {
    // Only the controller is passed, so the preview renders with the default empty modifier.
    ErroPlacaMercosulScreen(navController = NavController(LocalContext.current))
}
