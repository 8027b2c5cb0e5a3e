/*
 * Builds a vehicle summary block: a licence plate above a clickable, outlined card that lists
 * vehicle fields as labelled pairs. CardVehicleDescription lays out the plate and the card, then
 * passes four two-item lists to CardVehicleItemRowDescription. That function draws each list as
 * one row of equal-width label and value columns. The preview renders the block with a heading and
 * a click handler that does nothing.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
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
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Tapping anywhere on the card calls onPress, but the plate sits outside the card and does not
 * react to taps.
 */
@Composable
fun CardVehicleDescription(
    modifier: Modifier = Modifier,
    title: String? = null,
    vehicle: Any? = null,
    onPress: () -> Unit
) {
    // The 24dp spacing separates the plate from the card, and both are centred horizontally.
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Plate(
            width = 166.dp,
            height = 56.2.dp,
            size = 42.sp,
            paddingTop = 16.dp,
            plate = "BXG3U71"
        )
        // clip runs before background, so the fill follows the 8dp rounded corners. The border
        // uses the same shape, so the outline matches the clipped edge. The caller's modifier is
        // extended here, so it styles the card and not the outer column.
        Card(
            modifier = modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .background(neutral100)
                .border(
                    width = 1.dp,
                    color = neutral400,
                    shape = RoundedCornerShape(8.dp)
                ),
            onClick = onPress
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(neutral100)
                    .padding(horizontal = 16.dp, vertical = 24.dp)
                    .background(neutral100),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // A null title skips only the heading. The spacer below still renders, so the
                // first row starts 16dp down (an 8dp spacer plus one 8dp column gap).
                title?.let {
                    Text(
                        text = title,
                        style = typography.heading6
                    )
                }
                // With a title, the gap from heading to first row is 8dp gap + 8dp spacer + 8dp
                // gap = 24dp.
                Spacer(modifier = Modifier.height(8.dp))
                // A primeira linha deve ter 2 colunas
                val rowValues1 = listOf(
                    CardVehicleItemRowDescriptionData("Renavam", "4253789789"),
                    CardVehicleItemRowDescriptionData("Ano de fabricação", "2019")
                )
                // A segunda linha deve ter 2 colunas
                val rowValues2 = listOf(
                    CardVehicleItemRowDescriptionData("Chassi", "123456789010122"),
                    CardVehicleItemRowDescriptionData("Ano modelo", "2020")
                )
                // A terceira linha deve ter 2 colunas
                val rowValues3 = listOf(
                    CardVehicleItemRowDescriptionData("Tipo", "Automóvel"),
                    CardVehicleItemRowDescriptionData("Combustível", "Gasolina")
                )
                // A quarta linha deve ter 2 colunas
                val rowValues4 = listOf(
                    CardVehicleItemRowDescriptionData("Cor", "Branca"),
                    CardVehicleItemRowDescriptionData("Marca / Modelo", "I/M.BENZ GLB200")
                )
                // Rows are drawn top to bottom in this order, each separated by the column's 8dp
                // spacing.
                CardVehicleItemRowDescription(
                    data = rowValues1
                )
                CardVehicleItemRowDescription(
                    data = rowValues2
                )
                CardVehicleItemRowDescription(
                    data = rowValues3
                )
                CardVehicleItemRowDescription(
                    data = rowValues4
                )
            }
        }
    }
}


/**
 * Splits the row width evenly among the items; an empty list yields an empty full-width row.
 */
@Composable
fun CardVehicleItemRowDescription(
    modifier: Modifier = Modifier,
    data: List<CardVehicleItemRowDescriptionData>
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        data.forEach {
            // weight(1f) on every item gives each one the same share of the width left after the
            // 4dp gaps. On a 300dp row, two items get (300 - 4) / 2 = 148dp each, and long values
            // wrap within that share.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = it.title,
                    color = neutral600,
                    style = typography.labelXSmall
                )
                Text(
                    text = it.value,
                    color = neutral900,
                    style = typography.paragraphSmall
                )
            }
        }
    }
}

@Preview
@Composable
private fun CardVehicleDescriptionPreview() {
    // Passes only a title and onPress, so the preview shows the heading path.
    CardVehicleDescription(
        title = "Descrição do veículo",
        onPress = {}
    )
}
