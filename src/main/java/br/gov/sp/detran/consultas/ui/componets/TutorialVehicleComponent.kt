/*
 * Renders one tutorial step as a centred column: an image on top, a bold 20 sp title, an 18 dp
 * gap, then a 14 sp centred paragraph. In that paragraph the caller's three strings are joined,
 * and only the middle one is styled bold red. The preview function calls the component with sample
 * Portuguese text and a packaged drawable so the layout can be inspected in the IDE.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R

@Composable
fun TutorialVehicle(
    title:String,
    description:String,
    redText:String,
    endingText:String,
    image: Painter
){
    // The Row holds only the column, so its centring arrangement and alignment have a visible
    // effect only when the parent gives the Row more space than the column needs.
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ){
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier.padding(16.dp)
        ) {
            // Size is set before padding, so the painter is laid out inside 295 by 188 dp (220
            // minus 16 top and 16 bottom). ContentScale.Fit then keeps the image's aspect ratio
            // within that box.
            Image(
                painter = image,
                contentDescription = "",
                modifier = Modifier.width(295.dp).height(220.dp)
                    .padding(top = 16.dp, bottom = 16.dp),
                contentScale = ContentScale.Fit
            )
            Text(
                title,
                color = Color.Black,
                style = TextStyle.Default.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.W700
                )
            )
            Spacer(
                modifier = Modifier.size(18.dp)
            )
            // The three strings are appended in order with no separator, so callers must supply
            // their own spacing, as the preview does with trailing spaces. The explicit color
            // argument sets the default for the whole text, and the red span overrides it only for
            // redText.
            Text(
                buildAnnotatedString {
                    append(description)
                    withStyle(
                        SpanStyle(color = Color.Red, fontWeight = FontWeight.Bold)
                    ) {
                        append(redText)
                    }
                    append(endingText)
                },
                color = Color.Black,
                textAlign = TextAlign.Center,
                style = TextStyle.Default.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
            )
        }
    }
}

/**
 * The preview uses showSystemUi, so the component is drawn inside a device frame with a
 * background.
 */
@Preview(
    name = "Light Mode",
    showBackground = true,
    showSystemUi = true
)
@Composable
fun TutorialVehiclePreciew(){
    TutorialVehicle("CNH própria para o veículo",
        "Após finalizar a solicitação, você terá até  ",
        "2 dias úteis ",
        "para retirar o veículo do pátio",
        painterResource(R.drawable.image_step_1_liberacao)
    )
}
