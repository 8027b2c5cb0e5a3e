/*
 * Draws a tappable service card as a rounded, bordered column that stacks an icon, a title and a
 * grey description. The caller supplies the texts, a drawable resource id and the tap callback,
 * and may prepend its own modifier. A private preview shows one sample card.
 */
package br.gov.sp.detran.consultas.ui.componets.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardService(
    modifier: Modifier = Modifier,
    title: String,
    description: String,
    iconRes: Int,
    onPress: () -> Unit
){
    // The caller's modifier is applied first, then a fixed 150dp width and a minimum height of
    // 205dp. Clip comes before background, so the fill gets the 16dp rounded corners. The border
    // uses the same shape, so its outline matches the fill. Clickable comes last, so the whole
    // clipped card takes the tap.
    Column(
        modifier = modifier
            .width( 150.dp)
            .defaultMinSize(minHeight = 205.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
            .clickable { onPress() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ){
        // Fills the outer card and insets content by 16dp on every side, with 8dp between
        // children.
        Column(
            Modifier
                .fillMaxSize()
                .background(color = neutral100)
                .padding(16.dp)
                .background(color = neutral100),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Fixed 50x50dp icon; contentDescription is the same "TDV" string for every iconRes.
            Image(painter = painterResource(iconRes), contentDescription = "TDV", modifier = Modifier.width(50.dp).height(50.dp))
            // Adds 4dp to the 8dp spacing on both sides, so the gap from icon to title is 8 + 4 +
            // 8 = 20dp.
            Spacer(Modifier.height(4.dp))
            // The fixed 33dp height keeps the description at the same offset in each card,
            // whatever the title length.
            Text(text = title, style = typography.labelXSmall, modifier = Modifier.height(33.dp))
            Text(text = description, style = typography.captionXSmall, color = neutral600)
        }
    }
}


@Preview(showBackground = false)
@Composable
private fun CardServicePreview(){
    // Sample data with a no-op callback, only for the design preview.
    CardService(
        title = "Transferir Veículo",
        description = "Faça a transferência do veículo de forma rápida.",
        iconRes = R.drawable.icon_tdv_home,
        onPress = {}
    )
}
