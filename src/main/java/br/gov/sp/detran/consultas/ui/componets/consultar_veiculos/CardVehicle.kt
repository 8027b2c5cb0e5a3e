/*
 * Renders a clickable card that shows a vehicle's plate next to its make and model, with a border
 * that marks whether the card is active. The card reads the system font scale from the current
 * context to pick its inner padding, and any tap on the card is passed to onPress.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * isActive is nullable, but only an explicit true gives the highlighted border. Null and false
 * both get the thin neutral border.
 */
@Composable
fun CardVehicle(
    modifier: Modifier = Modifier, plate: String, model: String, isActive: Boolean? = false, onPress: () -> Unit
) {
    val configuration = LocalContext.current;
    // Enlarged system font: use tighter padding so the content still fits
    val isMaxFontSize = configuration.resources.configuration.fontScale > 1f;
    // The border uses the same 16dp rounded shape as the clip, so the outline follows the clipped
    // corners. An active card gets a 1.5dp brand-coloured border, and an inactive one gets a 1dp
    // neutral border.
    Card(modifier = modifier.fillMaxWidth().clip(shape = RoundedCornerShape(16.dp)).background(color = neutral100)
        .border(
            width = if (isActive == true) 1.5.dp else 1.dp,
            color = if (isActive == true) brand600 else neutral400,
            shape = RoundedCornerShape(16.dp)
        ), onClick = onPress) {
        Column(modifier = Modifier.fillMaxWidth().background(color = neutral100)
            .background(color = neutral100)
            .then(if (isMaxFontSize) Modifier.padding(horizontal = 16.dp, vertical = 24.dp) else Modifier.padding(32.dp)),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start){
            Row(modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically){
                    Plate(plate = plate)
                    Spacer(modifier = Modifier.width(16.dp))
                    // Inside the Row this column is measured after Plate and the spacer, so
                    // fillMaxWidth takes only the width they leave.
                    Column(modifier = Modifier.fillMaxWidth(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start) {
                        Text(text = "Marca / Modelo", color = neutral600, style = typography.labelXSmall)
                        Text(text = model, color = neutral900, style = typography.placeholderSmall)
                    }
                }
        }
    }
}

@Preview
@Composable
private fun CardVehiclePreview() {
    // This previews the inactive state, with the thin neutral border.
    CardVehicle(plate = "BUS0A23", model = "M.BENZ/AX0R 1933 S", isActive = false, onPress = {});
}
