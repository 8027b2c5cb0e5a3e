/*
 * Builds a Material 3 button whose container and content colours come from parameters, with a
 * centred row holding an optional icon and a text label. When an icon is given, it is tinted with
 * the same content colour as the label and uses the label as its content description. Size, shape
 * and border are left to the caller's modifier. The preview below shows this by passing a
 * full-width, 40dp-high, rounded outline.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R

@Composable
fun CustomButton(
    text: String,
    iconResId: Int?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Black,
    contentColor: Color = Color.White
) {
    // Only the container and content colours are overridden, so disabled-state colours keep the
    // library defaults; the button passes the content colour down to the Text.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = backgroundColor,
        contentColor = contentColor
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        colors = buttonColors
    ) {

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null iconResId gives a text-only button with no leading gap; any non-null value
            // must be a drawable resource that painterResource can load.
            if (iconResId != null) {
                Icon(
                    painter = painterResource(id = iconResId),
                    contentDescription = text,
                    modifier = Modifier.size(20.dp),
                    tint = contentColor
                )
                // The 8dp gap is added only together with the icon, so a text-only button has no
                // stray space before its label.
                Spacer(modifier = Modifier.width(8.dp))
            }
            Text(text = text)
        }
    }
}

/**
 * Renders only in the IDE preview; onClick does nothing.
 */
@Preview
@Composable
private fun CustomButtonPreview() {
    CustomButton(
        text = "Pagar com pix",
        iconResId = R.drawable.icon_pix,
        onClick = { },
        modifier = Modifier
            .height(40.dp)
            .fillMaxWidth()
            .border(1.dp, Color.Black, RoundedCornerShape(34.dp))
    )
}
