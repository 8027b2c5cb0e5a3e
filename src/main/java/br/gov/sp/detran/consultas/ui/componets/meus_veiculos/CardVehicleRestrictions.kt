/*
 * Renders vehicle restriction information in Compose. It provides an outer card with a rounded
 * 16dp outline, and a reusable item that shows a small grey label above a value. The item's three
 * optional Boolean flags set the value colour, a trailing icon and a bottom divider, and each flag
 * takes effect only when it is exactly true.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardVehicleRestrictions(
    modifier: Modifier = Modifier
) {
    // Modifier order matters here. Clip comes before background so the neutral fill stays inside
    // the rounded corners, and the border is drawn at the same 16dp radius. Padding comes last, so
    // any content is inset 16dp inside the border.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(16.dp)
    ) {

    }
}
/**
 * The flags are nullable and compared with == true, so null behaves like false. Passing null for
 * isDivider therefore hides the divider, even though its default is true.
 */
@Composable
fun CardVehicleRestrictionItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    isLinkExternal: Boolean? = false,
    isDebts: Boolean? = false,
    isDivider:Boolean? = true,
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            color = neutral600,
            style = typography.labelSmall
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Debt entries use the error colour. The 14sp size with a 21sp line height gives 1.5
            // line spacing over the paragraphXSmall style.
            Text(
                text = value,
                color = if (isDebts == true) error600 else neutral900,
                style = typography.paragraphXSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                ),
            )
            // The external link icon is only shown for debt entries
            if (isLinkExternal == true && isDebts == true) {
                // The icon is tinted with the same error colour as the debt value. The Row's Top
                // alignment keeps it level with the first line of the value when the text wraps.
                Icon(
                    painter = painterResource(R.drawable.icon_acesar_tse),
                    contentDescription = "Icon external link",
                    tint = error600
                )
            }
        }
        if (isDivider == true) {
            // The 4dp top padding adds to the Column's 4dp spacing, leaving 8dp between the value
            // row and the line.
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                color = neutral300
            )
        }
    }
}

/**
 * This previews the outer card with its default modifier and no item rows.
 */
@Preview
@Composable
private fun CardVehicleRestrictionsPreview() {
    CardVehicleRestrictions()
}
