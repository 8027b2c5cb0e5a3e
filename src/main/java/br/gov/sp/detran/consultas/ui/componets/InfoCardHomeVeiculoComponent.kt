/*
 * Draws a fixed-size clickable card showing a small icon above a large title and a smaller
 * subtitle. The public composable takes the two texts, a drawable resource id and a click handler,
 * and hands the handler straight to the Material3 Card. The caller's modifier is chained before
 * the card's own width and height. The preview function only renders one sample card.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral600

/**
 * The imageResource value is loaded through painterResource, so it must be a drawable resource id.
 * Any size the caller sets in modifier wins over the 160 by 164 dp here, because Compose size
 * modifiers placed earlier in the chain constrain the later ones.
 */
@Composable
fun InfoCardHomeVeiculoComponent(
    title: String,
    subtitle: String,
    imageResource: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        onClick = onClick,
        modifier = modifier
            .width(160.dp)
            .height(164.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp
        )
    ) {
        // The Box matches the card's 164 dp height, and CenterStart centres the 128 dp column
        // vertically with 18 dp above and below ((164 - 128) / 2), leaving 32 dp empty on the
        // right. With 16 dp padding the column's content area is 96 by 96 dp, and SpaceBetween
        // puts the icon at the top, the subtitle at the bottom and the title between them.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(164.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Conteúdo principal (ícone e textos)
            Column(
                modifier = Modifier
                    .width(128.dp)
                    .height(128.dp)
                    .padding(16.dp),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // The subtitle doubles as the icon's content description, so screen readers
                // announce it for the image. The 24 dp box uses Fit, which scales the drawable
                // without distorting its aspect ratio.
                Image(
                    painter = painterResource(imageResource),
                    contentDescription = subtitle,
                    modifier = Modifier
                        .align(alignment = Alignment.Start)
                        .width(24.dp)
                        .height(24.dp),
                    contentScale = ContentScale.Fit
                )
                // Título
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                    color = brand600,
                    fontSize = 20.sp,
                    modifier = Modifier.fillMaxWidth()
                )

                // Subtítulo
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    fontSize = 12.sp,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun InfoCardHomeVeiculoComponentPreview() {
    // Passes an empty click handler and a plain Modifier positionally after the named arguments.
    InfoCardHomeVeiculoComponent(
        title = "3",
        subtitle = "Meus veículos",
        imageResource = R.drawable.ic_home, { }, Modifier)
}
