/*
 * A tappable card for picking a vehicle type, drawn in Jetpack Compose as a round icon badge above
 * a title label. One flag, isActive, picks the badge fill, border colour, border width and icon
 * tint, so the active and inactive looks always change together. The two previews render the same
 * card once in each state.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun ButtonCardVehicleType(
    modifier: Modifier = Modifier,
    title: String,
    @DrawableRes iconRes: Int? = null,
    isActive: Boolean? = false,
    onPress: () -> Unit
) {

    // A nullable flag is folded to a plain Boolean, so both null and false give the inactive look.
    val isValidationActive = isActive == true

    val boxColor = if (isValidationActive) {
        brand600 // Cor ativa
    } else {
        info400 // Cor padrão
    }

    val borderColor = if (isValidationActive) {
        brand600 // Borda ativa: mesmo tom do boxColor
    } else {
        neutral400 // Borda padrão
    }

    // This tests isActive directly but gets the same result as isValidationActive. The tint
    // inverts against the badge fill: neutral100 on the brand600 badge when active, brand600 on
    // the info400 badge otherwise.
    val iconTint = if (isActive == true) {
        neutral100
    } else {
        brand600
    }

    // The clip and the border use the same 24dp shape, so the border follows the rounded corners.
    // The border widens from 1dp to 1.5dp when active.
    Card(
        onClick = onPress,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(neutral100)
            .border(
                width = if(isValidationActive) 1.5.dp else 1.dp,
                shape = RoundedCornerShape(24.dp),
                color = borderColor
            ),
    ) {

        // The background is set before and after the 40dp padding, so both the padding band and
        // the content area are neutral100.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(40.dp)
                .background(neutral100),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // RoundedCornerShape(100) rounds every corner by 100 percent, which turns the 64dp
            // square into a circle.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(64.dp)
                    .clip(RoundedCornerShape(100))
                    .background(boxColor)
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // With no iconRes, the badge stays an empty coloured circle. The Icon's
                // align(Center) overrides the Box's TopStart alignment.
                iconRes?.let {
                    Icon(
                        modifier = Modifier.align(Alignment.Center),
                        painter = painterResource(id = iconRes),
                        contentDescription = "Icon",
                        tint = iconTint
                    )

                }
            }

            Text(
                text = title,
                style = typography.labelMedium,
                modifier = Modifier.background(neutral100)
            )
        }
    }
}

/**
 * Shows the inactive look: info400 badge, neutral400 1dp border and brand600 icon.
 */
@Preview
@Composable
private fun ButtonCardVehicleTypeDisabledPreview(){
    ButtonCardVehicleType(
        title = "Meus veículos",
        iconRes = R.drawable.ic_car_1,
        isActive = false,
        onPress = {

        }
    )
}

/**
 * Shows the active look: brand600 badge and 1.5dp border, with a neutral100 icon.
 */
@Preview
@Composable
private fun ButtonCardVehicleTypeActivedPreview(){
    ButtonCardVehicleType(
        title = "Meus veículos",
        iconRes = R.drawable.ic_car_1,
        isActive = true,
        onPress = {

        }
    )
}
