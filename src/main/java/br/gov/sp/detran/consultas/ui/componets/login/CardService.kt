/*
 * Draws a fixed-size, rounded, outlined service card with a small icon above a title, and passes
 * taps on the whole card to the caller's callback. A preview renders one sample card with a
 * callback that does nothing.
 */
package br.gov.sp.detran.consultas.ui.componets.login

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardService(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes iconRes: Int,
    onPress: () -> Unit
) {
    // The clip comes before the background and the click handler, so the fill and the click ripple
    // stay inside the 16dp corners. The border uses the same shape, so the outline follows the
    // clipped edge.
    Column(
        modifier = modifier
            .width(150.dp)
            .height(110.dp)
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = neutral100)
            .border(width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
            .clickable {
                onPress.invoke()
            },
    ) {
        // The inner column fills the 150x110 card. Its 16dp padding leaves a 118x78 content area,
        // with an 8dp gap between the icon box and the title.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = neutral100)
                .padding(16.dp)
                .background(color = neutral100),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {

            // The icon is laid out inside a fixed 30x30 box and centred there, whatever the
            // drawable's own size.
            Column(
                modifier = Modifier
                    .width(30.dp)
                    .height(30.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(iconRes), contentDescription = "Service"
                )
            }
            // No line limit is set, so a long title wraps within the 118dp content width.
            Text(
                text = title,
                style = typography.labelXSmall,
            )
        }
    }
}

@ComponentPreviews
@Composable
private fun CardServicePreview() {
    // Uses a real drawable and a long title to show how the text wraps.
    CardService(
        title = "Pesquisar Peças de Veículos",
        iconRes = R.drawable.ic_car_search,
        onPress = {}
    )
}
