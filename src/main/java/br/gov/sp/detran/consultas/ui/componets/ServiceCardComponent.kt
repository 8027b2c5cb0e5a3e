/*
 * Draws a clickable service card: a Material 3 Card holding a fixed-height, rounded, bordered box
 * with an icon and a label in one row. The isSelected flag sets the border, background and icon
 * tint together, using brand600/info400 when selected and neutral500/neutral200 otherwise. The
 * text color always comes from the caller.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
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
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun ServiceCardComponent(
    title: String,
    imageResource: Int,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    textColor: Color
) {
    Card(
        onClick = onClick,
        modifier = modifier
    ) {
        // Clip comes before border and background, so the background is cut to the same 12dp
        // rounded shape as the border. Padding is applied last, so it insets the content within
        // the 44dp height, leaving 20dp for the row (44 - 12 - 12).
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(
                    width = 1.5.dp,
                    color = if (isSelected) brand600 else neutral500,
                    shape = RoundedCornerShape(12.dp)
                )
                .background(if (isSelected) info400 else neutral200)
                .padding(12.dp)
        ) {
            // The row repeats the box's selection-based background color, so the area behind the
            // icon and text matches it.
            Row (
                modifier = Modifier.background(
                    if (isSelected) info400 else neutral200
                ),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(imageResource),
                    contentDescription = title,
                    tint = if (isSelected) brand600 else neutral500
                )
                Text(
                    text = title,
                    color = textColor,
                    style = typography.labelXSmall
                )
            }
        }
    }
}

@Composable
@Preview
private fun ServiceCardComponentPreview() {
    // Previews the selected state.
    ServiceCardComponent(
        title = "Veículos",
        imageResource = R.drawable.ic_home,
        onClick = { },
        isSelected = true,
        textColor = neutral800
    )
}
