/*
 * Draws a clickable white card of fixed height, with a circular icon badge above a title label.
 * The caller owns the selection state. isSelected only switches colours, and taps go straight to
 * onClick without changing anything here. When selected, the border and badge turn brand600 and
 * the icon turns neutral100. Otherwise the border is neutral400, the badge info400 and the icon
 * brand600.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Nothing is remembered here, so the card only shows as selected if the caller flips isSelected in
 * onClick.
 */
@Composable
fun CardVeiculoComponent(
    title: String,
    @DrawableRes imageResource: Int,
    onClick: () -> Unit,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is applied before the 184dp height and the 1.5dp border with 24dp
    // corners, so a width it sets also sizes the outline.
    Card(
        onClick = onClick,
        modifier = modifier
            .height(184.dp)
            .border(
                width = 1.5.dp,
                color = if (isSelected) brand600 else neutral400,
                shape = RoundedCornerShape(24.dp)
            ),
        colors = CardDefaults.cardColors(
            containerColor = Color.White,
        )
    ) {
        // Fills the card inside 16dp padding and centres the badge and title both ways.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(16.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The circle's fill and the icon's tint swap roles when selected, so the 32dp icon
            // stays visible on its 64dp badge.
            Box(
                modifier = Modifier
                    .size(64.dp)
                    .background(
                        color = if (isSelected) brand600 else info400,
                        shape = CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                // contentDescription is null, so screen readers skip the icon and rely on the
                // title text.
                Icon(
                    painter = painterResource(imageResource),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = if (isSelected) neutral100 else brand600
                )
            }
            Spacer(Modifier.size(8.dp))
            // The neutral100 background covers only the text's own bounds.
            Text(
                text = title,
                modifier = Modifier.background(neutral100),
                style = typography.labelMedium
            )
        }
    }
}

/**
 * Shows one card in its unselected colours.
 */
@Preview
@Composable
private fun CardVeiculoComponentPreview() {
    CardVeiculoComponent(
        title = "Marca",
        imageResource = R.drawable.icon_vehicle,
        onClick = { },
        isSelected = false
    )
}
