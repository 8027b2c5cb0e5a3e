/*
 * Draws a tappable rounded card that shows a vehicle's plate beside a labelled brand/model text.
 * The border signals whether the card is active. The card keeps no state of its own: the caller
 * passes isActived and receives taps through onPress, so any highlight change must come from the
 * caller.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardVehicleItem(
    modifier: Modifier = Modifier,
    placa: String,
    modelo: String,
    isActived: Boolean? = false,
    onPress: () -> Unit
) {
    // isActived is nullable, and comparing it to true makes null act like false. Only an explicit
    // true gets the thicker 1.5 dp border in brand600; false or null gets 1 dp in neutral400.
    val borderWidth = if (isActived == true) 1.5.dp else 1.dp
    val borderColor = if (isActived == true) brand600 else neutral400

    // clip and border both use a 16 dp RoundedCornerShape, so the background is cut to the same
    // corners the border outlines. Changing one radius without the other would leave the corners
    // mismatched.
    Card(
        onClick = onPress,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = borderWidth,
                color = borderColor,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // SpaceBetween places the plate at the start and the text column at the end of the row,
        // with 23 dp of inner padding on every side.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(23.dp)
                .background(neutral100),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Plate(
                plate = placa,
            )
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Marca / Modelo",
                    style = typography.labelXSmall,
                    color = neutral600,
                )
                Text(
                    text = modelo,
                    style = typography.paragraphSmall,
                    color = neutral900,
                )
            }
        }
    }
}

/**
 * The preview leaves isActived at its default, so it shows the inactive 1 dp neutral400 border.
 */
@Preview
@Composable
private fun CardVehicleItemPreview() {
    CardVehicleItem(
        placa = "BXG3U71",
        modelo = "VOLKS/GOL GTI 1.0",
        onPress = {}
    )
}
