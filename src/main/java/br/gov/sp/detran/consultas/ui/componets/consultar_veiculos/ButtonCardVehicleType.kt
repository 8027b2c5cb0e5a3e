/*
 * Draws a tappable card for choosing a vehicle type, with an optional icon in a circular badge
 * above a title. One active flag switches the border, the badge colour and the icon tint together.
 * Taps only call onPress, so the caller keeps the selection state and passes it back in as
 * isActive. Two previews show the inactive and active looks.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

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
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Typography

@Composable
fun ButtonCardVehicleType(
    modifier: Modifier = Modifier,

    title: String,

    iconRes: Int? = null,

    isActive: Boolean? = false,

    onPress: () -> Unit,
) {
    // Null and false are handled the same way. Only true turns on the active styling.
    val isValidationActive = isActive == true

    // The clip and the border both use a 24dp radius, so the outline follows the clipped corners.
    // When active, the border is 1.5dp in Brand600. Otherwise it is 1dp in Neutral400.
    Card(
        onClick = onPress,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(Neutral100)
            .border(
                width = if (isValidationActive) 1.5.dp else 1.dp,
                color = if (isValidationActive) Brand600 else Neutral400,
                shape = RoundedCornerShape(24.dp)

            ),
    ) {
        // The 40dp padding sits inside the card edge. The 16dp spacing separates the badge from
        // the title.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Neutral100)
                .padding(40.dp)
                .background(Neutral100),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // RoundedCornerShape(100) rounds each corner by 100 percent, so the 64dp square
            // becomes a circle. The 12dp padding keeps the icon inside that circle.
            Box(
                modifier = Modifier
                    .width(64.dp)
                    .height(64.dp)
                    .clip(RoundedCornerShape(100))
                    .background(if(isValidationActive) Brand600 else Info400)
                    .padding(12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // If iconRes is null, the badge is shown as an empty coloured circle. On the
                // active Brand600 badge, the icon is tinted Neutral100 so it stays visible.
                iconRes?.let { res ->
                    Icon(
                        painter = painterResource(res),
                        contentDescription = "Icon",
                        modifier = Modifier
                            .align(Alignment.Center),
                        tint = if(isActive == true) Neutral100 else Brand600,
                    )
                }
            }

            Text(
                modifier = Modifier.background(Neutral100),
                text = title,
                style = Typography.labelMedium,
            )

        }

    }
}

/**
 * Renders the inactive state: a Neutral400 border and an Info400 badge.
 */
@Preview
@Composable
private fun ButtonCardVehicleTypeDisabledPreview() {
    ButtonCardVehicleType(
        modifier = Modifier,
        title = "Meus veículos",
        iconRes = R.drawable.ic_car_1,
        isActive = false,
        onPress = {}
    )
}

/**
 * Renders the active state: a Brand600 border and badge.
 */
@Preview
@Composable
private fun ButtonCardVehicleTypeActivedPreview() {
    ButtonCardVehicleType(
        modifier = Modifier,
        title = "Meus veículos",
        iconRes = R.drawable.ic_car_1,
        isActive = true,
        onPress = {}
    )
}
