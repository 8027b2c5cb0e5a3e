/*
 * Shows a fixed empty-state screen saying that no vehicles are linked to the user's record.
 * SemVeiculoScreen takes no parameters and holds no state, so it draws the same image and two
 * messages every time. SemVeiculoPreview only calls it so the layout can be rendered in the IDE
 * preview.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.neutral900

@Composable
fun SemVeiculoScreen() {
    // Fills the whole screen with the neutral100 background and centers its content both
    // vertically and horizontally, so the message block sits mid-screen on any screen size.
    Column(
        modifier = Modifier.fillMaxSize().background(neutral100),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 16dp padding keeps the image and text clear of the screen edges on narrow devices.
        Box(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Fixed at 240dp by 240dp, so the illustration keeps the same size whatever the
                // drawable's own dimensions are.
                Image(
                    painter = painterResource(id = R.drawable.lista_vazia),
                    contentDescription = "Produto Detran",
                    modifier = Modifier
                        .width(240.dp)
                        .height(240.dp),
                    alignment = Alignment.Center
                )

                // The heading uses the darker neutral900 with labelLarge, while the message below
                // uses the lighter neutral700 with bodyMedium so it reads as secondary.
                Text(
                    text = "Não há veículos em seu registro",
                    color = neutral900,
                    style = MaterialTheme.typography.labelLarge,
                    overflow = TextOverflow.Ellipsis,
                )

                // Inside the Column only the 16dp height affects layout, giving a vertical gap
                // between the two texts.
                Spacer(Modifier.size(16.dp))

                Text(
                    text = "Não existem veículos vinculados.",
                    color = neutral700,
                    style = MaterialTheme.typography.bodyMedium,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}
/**
 * Renders the screen with no arguments because SemVeiculoScreen needs none.
 */
@Preview
@Composable
fun SemVeiculoPreview() {
    SemVeiculoScreen()
}
