/*
 * Renders one vehicle from the pending-debts list as a clickable card, with the plate and a
 * colored status tag on top and the model and total amount below. The composable matches the
 * vehicle's Debitos text against DebitoEnum entries and passes the result to getStatusAttributes,
 * which supplies the tag label and its two colors. Border weight and color come from isActived,
 * and inner padding depends on the system font scale. A private preview renders the card with
 * fixed sample data.
 */
package br.gov.sp.detran.consultas.ui.componets.debitos_pendentes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitoEnum
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesIncluded
import br.gov.sp.detran.consultas.ui.model.dashboard.DebitosPendentesIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

import kotlin.Triple

/**
 * isActived is nullable, and only an explicit true gives the thicker brand-colored border, so null
 * and false look the same; onPress runs on a click anywhere on the card.
 */
@Composable
fun CardVehicleItem(
    modifier: Modifier = Modifier,
    vehicle: DebitosPendentesIncluded,
    isActived: Boolean? = false,
    onPress: () -> Unit,
) {
    // Any scale above 1.0, such as 1.15, counts as enlarged and selects the tighter padding on the
    // inner column.
    val isUsedFontScale = LocalContext.current
        .resources
        .configuration
        .fontScale > 1f

    // Debitos must equal an entry's value for find to succeed; with no match find returns null and
    // getStatusAttributes falls back to its neutral tag. The triple destructures as label, tag
    // background and label color, in that order.
    val (txt, bkg, fontColor) = getStatusAttributes(
        status = DebitoEnum.entries.find {
            it.value == vehicle.attributes.Debitos
        }
    )

    // The border reuses the 16dp shape from the clip so the outline follows the rounded corners
    // instead of a square edge.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = if(isActived == true) 1.5.dp else 1.dp,
                color = if(isActived == true) brand600 else neutral400,
                shape = RoundedCornerShape(16.dp)
            ),
        onClick = onPress
    ) {
        Column(
            // Enlarged system fonts get less padding to leave room for the text
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .background(neutral100)
                .then(if (isUsedFontScale) Modifier.padding(vertical = 24.dp, horizontal = 16.dp) else Modifier.padding(32.dp)),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Plate(
                    plate = vehicle.attributes.placa
                )
                // SpaceBetween in the enclosing row pushes this tag to the far end, opposite the
                // plate.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(bkg)
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uppercasing also applies to the fallback, so an unmatched status shows as
                    // "NULL".
                    Text(
                        text = txt.uppercase(),
                        color = fontColor,
                        style = typography.tagXSmall
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Marca / Modelo",
                        color = neutral600,
                        style = typography.labelXSmall
                    )
                    Text(
                        text = vehicle.attributes.modelo,
                        color = neutral900,
                        style = typography.paragraphSmall
                    )
                }
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = "Total",
                        color = neutral600,
                        style = typography.labelXSmall
                    )
                    Text(
                        text = Utils.formatCurrencyBRL(vehicle.attributes.total.ifBlank { "0" }.toDoubleOrNull() ?: 0.0),
                        color = neutral900,
                        style = typography.paragraphSmall
                    )
                }
            }
        }
    }
}

/**
 * Each status listed in the when returns its label with a background color and a text color at
 * once. A null status, or any value not listed, falls through to the "Null" label with neutral
 * colors.
 */
fun getStatusAttributes(status: DebitoEnum? = null): Triple<String, Color, Color> {
    status?.let {
        when(it) {
            DebitoEnum.SEM_DEBITOS -> return Triple("SEM DÉBITOS", success400, success600)
            DebitoEnum.COM_DEBITOS -> return Triple("COM DÉBITOS", error400, error600)
        }
    }

    return Triple("Null", neutral400, neutral600)
}

@Preview
@Composable
private fun CardVehicleItemPreview() {
    // isActived is left at its default, so the preview shows the unselected border with the
    // neutral color.
    CardVehicleItem(
        vehicle = DebitosPendentesIncluded(
            "1",
            "1",
            DebitosPendentesIncludedAttributes(
                "PEUGEOT/208 GRIFFE A",
                "ABC1D23",
                "PEUGEOT",
                "00000000000",
                "COM DÉBITOS",
                "1003.44"
            )
        ),
        onPress = {},
    )
}
