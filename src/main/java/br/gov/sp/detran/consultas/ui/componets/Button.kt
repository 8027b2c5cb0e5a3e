/*
 * Draws a pill-shaped button, 48dp tall and 32dp-rounded, that wraps the Material3 Button and lays
 * out an optional drawable icon, an optional vector icon and a text label in one centered row. The
 * disabled state is drawn by this code rather than by Material: clicks are ignored, and the
 * container, icons and text fall to half alpha. Two previews render the enabled and the disabled
 * look.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun Button(
    text: String,
    @DrawableRes
    iconResId: Int? = null,
    icon: ImageVector? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = brand600,
    borderColor: Color = brand600,
    contentColor: Color = neutral100,
    isFillMaxWidth: Boolean = true,
    isDisabled: Boolean = false
) {
    // Clip comes before border and background, so the background fill stays inside the rounded
    // shape. When disabled, the modifier background is transparent and only the half-alpha
    // container color shows; for example, neutral100 at alpha 0.5. Full width is added last and
    // only when isFillMaxWidth is set.
    androidx.compose.material3.Button(
        // Clicks are swallowed while disabled; the button itself stays enabled
        onClick = { if (!isDisabled) onClick() },
        modifier = modifier
            .height(48.dp)
            .clip(RoundedCornerShape(32.dp))
            .border(1.dp, borderColor, RoundedCornerShape(32.dp))
            .background(if (isDisabled) Color.Transparent else backgroundColor)
            .then(if (isFillMaxWidth) Modifier.fillMaxWidth() else Modifier),
        colors = ButtonDefaults.buttonColors(
            containerColor = backgroundColor.copy(alpha = if (isDisabled) .5f else 1f),
            contentColor = contentColor.copy(alpha = if (!isDisabled) 1f else .5f),
        )
    ) {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If both iconResId and icon are passed, both are drawn, the drawable first, each
            // followed by its own spacer.
            iconResId?.let {
                // The label doubles as the icon's content description, and the tint follows the
                // same half-alpha rule as the text.
                Icon(
                    painter = painterResource(it),
                    contentDescription = text,
                    modifier = Modifier
                        .size(20.dp),
                    tint = contentColor.copy(alpha = if (isDisabled) .5f else 1f)
                )
                // The gap exists only together with an icon, so a text-only button has no leading
                // offset.
                Spacer(Modifier.width(8.dp))
            }

            icon?.let {
                Icon(
                    imageVector = it,
                    contentDescription = text,
                    modifier = Modifier
                        .size(20.dp),
                    tint = contentColor.copy(alpha = if (isDisabled) .5f else 1f)
                )
                Spacer(Modifier.width(8.dp))
            }

            // Uses the same alpha switch as the icons, so the label dims in step with them.
            Text(
                text = text,
                color = contentColor.copy(alpha = if (isDisabled) .5f else 1f),
                style = typography.labelMedium
            )
        }
    }
}

@Preview
@Composable
private fun ButtonPreview() {
    Button(
        text = "Pagar com pix",
        iconResId = R.drawable.icon_pix,
        onClick = {}
    )
}

@Preview
@Composable
private fun ButtonDisabledPreview() {
    // Lighter neutral colors with a darker border and text, passed along with isDisabled, show how
    // callers style the disabled state.
    Button(
        text = "Pagar com pix",
        iconResId = R.drawable.icon_pix,
        onClick = {},
        backgroundColor = neutral100,
        borderColor = neutral400,
        contentColor = neutral900,
        isDisabled = true
    )
}
