/*
 * A Compose card for a home screen that shows an icon, a large title and a smaller subtitle on the
 * left, and a rounded status pill on the right. The pill's color pair and label come from one
 * boolean flag. The card holds no state of its own, so each recomposition rebuilds it from the
 * parameters, and taps go to the caller's handler.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600

/**
 * The flag defaults to false, so callers that leave it out get the error-colored pill and its
 * second label.
 */
@Composable
fun InfoCardHomeComponent(
    title: String,
    subtitle: String,
    @DrawableRes imageResource: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isCnhAtiva: Boolean = false
) {
    // The card is fixed at 120dp tall, and the Row's 16dp padding on every side leaves 88dp of
    // inner height for the content.
    Card(
        onClick = onClick,
        modifier = modifier.height(120.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // As the only weighted child in the Row, the column gets all the width left over after
            // the unweighted pill is measured, which pushes the pill to the right edge.
            Column(
                modifier = Modifier.weight(2f).height(99.dp).width(99.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // The icon's content description reuses the subtitle, so accessibility services
                // read the subtitle text for the image.
                Image(
                    painter = painterResource(imageResource),
                    modifier = Modifier.width(24.dp).height(24.dp),
                    contentDescription = subtitle,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The explicit fontSize overrides only the size from the typography style and
                // keeps its other attributes.
                Text(
                    text = title,
                    style = MaterialTheme.typography.headlineSmall,
                    color = brand600,
                    fontSize = 20.sp
                )
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.labelSmall,
                    color = neutral600,
                    fontSize = 12.sp
                )
            }

            // Background is applied before padding, so the color fills the padded area and forms
            // the pill shape. A true flag picks the success colors and a false flag picks the
            // error colors.
            Box(
                modifier = Modifier
                    .background(
                        color = if (isCnhAtiva) success400 else error400,
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(horizontal = 12.dp, vertical = 3.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // The text color follows the same flag as the background, so the label and the
                // pill always use matching palettes.
                Text(
                    text = if (isCnhAtiva) "CNH Ativa" else "CNH Vencida",
                    style = MaterialTheme.typography.displaySmall,
                    color = if (isCnhAtiva) success600 else error600
                )
            }
        }
    }
}

@Preview
@Composable
private fun InfoCardHomeComponentPreview() {
    // The preview passes false, so it renders the error variant of the pill.
    InfoCardHomeComponent(
        title = "3",
        subtitle = "Meus veículos",
        imageResource = R.drawable.ic_home,
        onClick = {},
        isCnhAtiva = false
    )
}
