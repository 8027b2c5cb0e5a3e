/*
 * Renders a rounded, colored alert card with Jetpack Compose: an icon and a title share a row, and
 * a description sits under them. Callers pass the drawable resource id, the background color and
 * the card height in dp. The preview builds one sample card.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900

/**
 * The icon must be a valid drawable resource id, because painterResource loads it directly. The
 * size value is read as dp.
 */
@Composable
fun BoxAlert(text:String, descripton: String = "", icon: Int, backgroundColor: Color, size: Int){
    // Modifier order matters here. Padding comes before clip and background, so the 16dp margin
    // stays outside the colored shape. fillMaxWidth fixes the width first, so size only sets the
    // height: size 200 gives a 200dp-tall card that fills the parent width minus 32dp.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .size(size.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(backgroundColor),
        contentAlignment = Alignment.TopStart
    ){
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ){
            // The 12dp row padding lines the title up with the description's 12dp side padding.
            Row(
                modifier = Modifier.padding(12.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = icon),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp)
                )
                // Keeps an 8dp gap between the 20dp icon and the title.
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = text,
                    color = Neutral900,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            // Text that runs past the fixed card height is cut off by the clip on the card's
            // shape.
            Text(
                text = descripton,
                modifier = Modifier.padding(start = 12.dp, end = 12.dp) ,
                color = Neutral700,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

@Preview
@Composable
fun BoxAlertPreview() {
    // Shows a sample title and description with the informational icon, using a 200dp card height.
    BoxAlert("Pague no Prazo e Evite Multas",
        "Saiba que, se o pagamento não for feito no prazo, você receberá uma multa de trânsito por infração média e possível remoção do veículo a um pátio, segundo Código Brasileiro de Trânsito.",
        R.drawable.icon_informativo, Info400, 200)
}
