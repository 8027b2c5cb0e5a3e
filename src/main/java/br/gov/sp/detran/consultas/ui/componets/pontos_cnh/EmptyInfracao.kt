/*
 * Shows the empty state for driver's licence infractions: a grey circular badge with a vehicle
 * picture, a bold title and a centred message on a light background. A preview renders it at 360
 * dp width.
 */
package br.gov.sp.detran.consultas.ui.componets.pontos_cnh

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun EmptyInfracao(modifier: Modifier = Modifier){
    // The caller's modifier comes first, so any size or placement it sets wraps the light
    // background. Background goes before padding, so the fill also covers the 16 dp inset.
    Column(
        modifier = modifier.background(neutral100).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // The corner radius of 240 dp is more than half of the 240 dp side, so clipping yields a
        // full circle. Clipping before the background keeps the grey fill inside that circle.
        Column(
            modifier = Modifier.width(240.dp).height(240.dp).clip(RoundedCornerShape(240.dp)).background(neutral200),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // A 180 dp image centred in the 240 dp circle leaves a 30 dp margin on each side.
            Image(
                painter = painterResource(id = R.drawable.vehicle_example),
                contentDescription = "Veiculo",
                modifier = Modifier.size(180.dp)
            )
        }

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = "Nenhuma infração registrada",
            style = typography.labelMedium
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Centred text alignment matters once the message wraps. The column's horizontal alignment
        // only centres the text box, not the lines inside it.
        Text(
            text = "Você não tem infrações ou pontos na sua CNH. Mantenha a direção segura!",
            style = typography.paragraphSmall,
            color = neutral700,
            textAlign = TextAlign.Center
        )
    }
}

@Preview(
    showBackground = true,
    widthDp = 360,
    showSystemUi = true
)
@Composable
private fun EmptyInfracaoPreview() {
    EmptyInfracao()
}
