/*
 * Draws a clickable card for reprinting a vehicle certificate, showing the plate, the number of
 * emissions and the date of the last emission. The caller passes all values as ready-made strings
 * and receives clicks through onPress. The border style follows isActive, and the inner padding
 * follows the system font scale.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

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
 * Renders sample data in the inactive state, so the preview shows the 1 dp neutral400 border.
 */
@Preview(showBackground = true)
@Composable
private fun CardReimprimirCertidaoPreview(

) {
    CardReimprimirCertidao(
        plate = "BUS0A23",
        ultimaEmissao = "27/12/2024",
        qtdEmissoes = "7",
        isActive = false,
        onPress = { }
    )
}

/**
 * Only isActive == true gives the highlighted 1.5 dp brand600 border, so null and false look the
 * same. The plate, count and date strings are shown exactly as given.
 */
@Composable
fun CardReimprimirCertidao(
    modifier: Modifier = Modifier,
    plate: String,
    ultimaEmissao: String,
    qtdEmissoes: String,
    isActive: Boolean? = false,
    onPress: () -> Unit
) {
    // The font scale is read from the current context's configuration while the card is being
    // drawn.
    val configuration = LocalContext.current.resources.configuration
    // Enlarged system font: use tighter horizontal padding
    val isUsedFontScale = (configuration.fontScale > 1f)
    // The clip and the border use the same 16 dp rounded shape, so the background and the outline
    // share their corners.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = if (isActive == true) 1.5.dp else 1.dp,
                color = if (isActive == true) brand600 else neutral400,
                shape = RoundedCornerShape(16.dp)
            ),
        onClick = onPress
    ) {
        // Padding is picked through then(): if fontScale is 1.3, it is 16 dp horizontal and 24 dp
        // vertical. If fontScale is exactly 1.0, it is not above 1, so the padding is 32 dp on all
        // sides.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .background(neutral100)
                .then(
                    if (isUsedFontScale) Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 24.dp
                    )
                    else{
                        Modifier.padding(32.dp)
                    }

                ),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // The plate sits 24 dp above the row, because of the column's spacedBy.
            Column(Modifier.fillMaxWidth()) { Plate(plate = plate) }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The first column takes half of the row's width.
                Column(
                    modifier = Modifier.fillMaxWidth(0.5f)
                ) {
                    Text(
                        text = "Qtd. de emissões",
                        color = neutral600,
                        style = typography.labelXSmall
                    )
                    Text(
                        text = qtdEmissoes,
                        color = neutral900,
                        style = typography.placeholderSmall
                    )
                }
                // Row measures each child against the width still left after the children before
                // it. So in a 300 px row this column gets 0.6 × 150 = 90 px, not 180 px.
                // SpaceBetween then pushes it to the right edge.
                Column(
                    modifier = Modifier.fillMaxWidth(.6f)
                ) {
                    Text(
                        text = "Última emissão",
                        color = neutral600,
                        style = typography.labelXSmall
                    )
                    // Each value uses neutral900 and placeholderSmall, while its label above uses
                    // neutral600 and labelXSmall.
                    Text(
                        text = ultimaEmissao,
                        color = neutral900,
                        style = typography.placeholderSmall
                    )
                }
            }
        }
    }
}
