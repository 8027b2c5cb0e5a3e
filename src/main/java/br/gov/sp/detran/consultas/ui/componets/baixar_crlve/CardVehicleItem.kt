/*
 * Draws a tappable vehicle card for the CRLV-e download list, plus a design-time preview of it.
 * The card extends the caller's modifier: it clips to a 16 dp rounded shape, fills with the
 * neutral background and draws a 1 dp border on the same shape. Inside, a row puts the plate from
 * Plate at the start and a labelled brand/model column at the end. Only placaVeiculo and
 * marcaVeiculo are read from the Veiculo.
 */
package br.gov.sp.detran.consultas.ui.componets.baixar_crlve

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
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Tappable card of a vehicle whose CRLV-e can be downloaded: the plate at the start and the
 * brand/model at the end; the whole card runs onClick.
 */
@Composable
fun CardVehicleItem(
    modifier: Modifier = Modifier,
    veiculo: Veiculo,
    onClick: () -> Unit
) {
    // Clipping comes before the background so the fill stays inside the rounded corners; the
    // border is then drawn over the same shape.
    Card(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // The row paints the neutral background again so that it, rather than the Card's own
        // container colour, shows behind the content.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(23.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Plate(
                plate = veiculo.placaVeiculo,
            )
            // SpaceBetween pushes this column to the far end of the row, and Alignment.Top lines
            // its label up with the top of the plate.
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
                    text = veiculo.marcaVeiculo,
                    style = typography.paragraphSmall,
                    color = neutral900,
                )
            }
        }
    }
}

/**
 * Design-time preview only. It is built from a sample Veiculo with just the plate and brand/model
 * set.
 */
@Preview
@Composable
private fun CardVehicleItemPreview() {
    CardVehicleItem(
        veiculo = Veiculo(placaVeiculo = "BXG3U71", marcaVeiculo = "VOLKS/GOL GTI 1.0"),
        onClick = CardVehicleItemPreviewNoOp
    )
}
