/*
 * Draws a plate text over a plate image, both centred in a fixed-size Box. The image fills the
 * box, and the text is drawn on top in typography.plate at the given size, pushed down by
 * paddingTop. Width, height, padding and text size are separate parameters, so callers that resize
 * the plate must scale them together.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun Plate(
    modifier: Modifier = Modifier,
    plate: String,
    width: Dp = 110.dp,
    height: Dp = 39.7.dp,
    paddingTop: Dp = 12.dp,
    size: TextUnit = 27.sp
) {
    Box(
        modifier = modifier
            .width(width)
            .height(height),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(id = R.drawable.plate_mercosul),
            contentDescription = "Placa",
            modifier = Modifier.fillMaxSize()
        )
        // Drawn after the Image, so the Box stacks it above the picture.
        Text(
            text = plate,
            style = typography.plate.copy(
                fontSize = size
            ),
            modifier = Modifier.padding(top = paddingTop),
        )
    }
}

@Preview
@Composable
private fun PlatePreview() {
    // Uses every default, giving a 110×39.7dp plate.
    Plate(plate = "ADY5U88")
}
