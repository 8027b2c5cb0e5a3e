/*
 * Shows an empty state telling the user that no vehicles are linked to their registration. A
 * centred column stacks a circular grey badge holding a vehicle picture, a heading and a smaller
 * grey subtitle. The screen holds no state and takes no callbacks, and a preview renders it with
 * default arguments.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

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
    // The caller's modifier comes first, so its constraints apply before filling the screen; the
    // background is drawn before the padding, so neutral100 also covers the 16dp border.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .width(240.dp)
                .height(240.dp)
                .clip(shape = RoundedCornerShape(240.dp))
                .background(neutral200),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 180dp image sits centred in the 240dp circle, leaving a 30dp margin on each
            // side.
            Image(
                painter = painterResource(R.drawable.vehicle_example),
                contentDescription = "Veiculo",
                modifier = Modifier.size(180.dp)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(text = "Não há veículos em seu registro", style = typography.labelMedium)

        Spacer(modifier = Modifier.height(4.dp))

        Text(
            text = "Não existem veículos vinculados.",
            style = typography.paragraphSmall,
            color = neutral700
        )
    }
}

/**
 * Draws the screen inside the device frame and status bar.
 */
@Preview(showSystemUi = true)
@Composable
private fun SemVeiculosScreenPreview() {
    SemVeiculosScreen()
}
