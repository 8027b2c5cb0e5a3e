/*
 * Draws a tappable vehicle card. The top row shows the plate and a debt badge, and the bottom row
 * shows a brand/model label with a restrictions badge. Each badge takes Error or Success theme
 * colors and wording from its own boolean flag. The border gets thicker and switches to Brand600
 * when isActive is true, and the inner padding shrinks when the system font scale is above 1. The
 * composable keeps no state, and taps go straight to onPress.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.componets.Plate
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600
import br.gov.sp.detran.consultas.ui.theme.Typography

import java.util.Locale

/**
 * Callers pass plain values, and nothing is remembered between recompositions. isActive is
 * nullable and defaults to false.
 */
@Composable
fun ButtonCardVehicle(
    modifier: Modifier = Modifier,
    plate: String,
    model: String,
    isDebits: Boolean,
    isRestrictions: Boolean,
    isActive: Boolean? = false,
    onPress: () -> Unit
) {
    // This reads the scale from the Context configuration. Any value above 1, such as 1.15, picks
    // the compact padding branch, while exactly 1 keeps the 32dp padding.
    val isUsedFontScale = LocalContext.current.resources.configuration.fontScale > 1f

    // Null and false both give the unselected 1dp Neutral400 border. Only an explicit true selects
    // the card.
    val isActiveSelected: Boolean = isActive == true

    // The clip comes before background and border so the 16dp rounded shape bounds the fill. The
    // border reuses the same shape so its outline follows the corners. A selected card gets a
    // 1.5dp Brand600 outline.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = Neutral100)
            .border(
                width = if (isActiveSelected) 1.5f.dp else 1.dp,
                color = if (isActiveSelected) Brand600 else Neutral400,
                shape = RoundedCornerShape(16.dp)
            ),
        onClick = onPress
    ) {
        // When the font scale is above 1, the padding drops from 32dp on every side to 16dp
        // horizontal and 24dp vertical. This leaves 32dp more width for the larger text. The two
        // rows stay 24dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = Neutral100)
                .background(color = Neutral100)
                .then(
                    if (isUsedFontScale) {
                        Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
                    } else {
                        Modifier.padding(32.dp)
                    }
                ),
            verticalArrangement = Arrangement.spacedBy(24.dp)
        ) {
            // With SpaceBetween, the plate sits at the start and the debt badge is pushed to the
            // far end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Plate(
                    plate = plate
                )

                // The order is clip, then background, then padding, so the padding falls inside
                // the colored rounded pill and not outside it.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(6.dp))
                        .background(
                            color = if (isDebits) Error400 else Success400
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // Uppercasing with Locale.ROOT keeps the result the same on every device
                    // locale, so "com débitos" always becomes "COM DÉBITOS".
                    Text(
                        text = (if (isDebits) "com débitos" else "sem débitos").uppercase(Locale.ROOT),
                        color = if (isDebits) Error600 else Success600,
                        style = Typography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The fixed label sits above the model string, and the model is shown exactly as
                // passed.
                Column {
                    Text(
                        text = "Marca / Modelo",
                        color = Neutral600,
                        style = Typography.labelSmall
                    )
                    Text(
                        text = model,
                        color = Neutral900,
                        style = Typography.paragraphXSmall.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 21.sp,
                        ),
                    )
                }
                // This badge follows the same color rule as the debt badge, but it is driven by
                // isRestrictions.
                Box(
                    modifier = Modifier
                        .clip(shape = RoundedCornerShape(6.dp))
                        .background(
                            color = if (isRestrictions) Error400 else Success400
                        )
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = if (isRestrictions) "com restrições".uppercase(Locale.ROOT) else "sem restrições".uppercase(
                            Locale.ROOT
                        ),
                        color = if (isRestrictions) Error600 else Success600,
                        style = Typography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            }
        }
    }
}


/**
 * Each preview is annotated twice so it renders at font scale 1 and 2.0. Between them they cover
 * both padding branches.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, fontScale = 2.0f)
@Composable
private fun ButtonCardVehiclePreview() {
    ButtonCardVehicle(
        plate = "ADY5U88",
        model = "GOL GTI 1.0",
        isDebits = false,
        isRestrictions = false,
        isActive = false,
        onPress = {} // Empty lambda - no action
    )
}

/**
 * All three flags are true here, so this preview shows the selected Brand600 border and both
 * badges in Error colors.
 */
@Preview(showBackground = true)
@Preview(showBackground = true, fontScale = 2.0f)
@Composable
private fun ButtonCardVehicleDebitsPreview() {
    ButtonCardVehicle(
        plate = "ADY5U88",
        model = "GOL GTI 1.0",
        isDebits = true,
        isRestrictions = true,
        isActive = true,
        onPress = {} // Empty lambda - no action
    )
}
