/*
 * Draws a rounded, padded status tag whose text and colors come from a lookup. BadgeStatus
 * destructures the Triple from getStatusAttributes as label, background color and text color, then
 * shows the label in uppercase in the tagXSmall style. The preview renders the EMDIA case.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.theme.warning400
import br.gov.sp.detran.consultas.ui.theme.warning700

@Composable
fun BadgeStatus(modifier: Modifier = Modifier, status: BadgeStatusEnum) {
    val (label, backgroundColor, textColor) = getStatusAttributes(status)

    Box(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .background(backgroundColor)
            .padding(horizontal = 12.dp, vertical = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = label.uppercase(),
            color = textColor,
            style = typography.tagXSmall
        )
    }
}

/**
 * The labels here are not the enum's value strings. For example, AVENCER yields A vencer on a
 * warning400 background with warning700 text, and it is shown as A VENCER.
 */
fun getStatusAttributes(status: BadgeStatusEnum? = null): Triple<String, Color, Color> {
    return when (status) {
        // EMDIA reads Regular, and ATRASADO reads Vencido.
        BadgeStatusEnum.EMDIA -> Triple("Regular", success400, success600)
        BadgeStatusEnum.AVENCER -> Triple("A vencer", warning400, warning700)
        BadgeStatusEnum.ATRASADO -> Triple("Vencido", error400, error600)
        // A null status gets neutral colors and the label Null, which is displayed as NULL.
        null -> Triple("Null", neutral400, neutral600)
    }
}

@Preview(showBackground = true)
@Composable
private fun BadgeStatusPreview() {
    BadgeStatus(status = BadgeStatusEnum.EMDIA)
}
