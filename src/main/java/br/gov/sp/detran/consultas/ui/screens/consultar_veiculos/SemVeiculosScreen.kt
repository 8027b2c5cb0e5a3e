/*
 * Draws a fixed, fully centered message screen: a vehicle image inside a circle filled with
 * neutral200, then a title and a subtitle saying no vehicles are linked. It reads no state, and
 * its only input is the caller's modifier. That modifier is placed before the screen's own fill,
 * background and padding, so those three are always added after it.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun SemVeiculosScreen(modifier: Modifier = Modifier) {
    // Fills the space, paints neutral100, insets 16dp on every side and centers all children both
    // ways.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // A 240dp square with a 240dp corner radius, which is more than half the 120dp half-width,
        // so it clips to a circle; clipping before background keeps the fill round.
        Column(
            modifier = Modifier
                .width(240.dp)
                .height(240.dp)
                .clip(RoundedCornerShape(240.dp))
                .background(neutral200),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // At 180dp the image leaves 30dp of circle on each side, centered by the inner column.
            Image(
                painter = painterResource(id = R.drawable.vehicle_example),
                contentDescription = "Veiculo",
                modifier = Modifier.size(180.dp),
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "Não há veículos em seu registro",
            style = typography.labelMedium,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The subtitle is set in neutral700, the only text given an explicit color.
        Text(
            text = "Não existem veículos vinculados.",
            color = neutral700,
            style = typography.paragraphSmall,
        )
    }
}

/**
 * Renders with the default Modifier, so the preview shows the full-size layout.
 */
@Preview
@Composable
private fun SemVeiculosScreenPreview() {
    SemVeiculosScreen()
}
