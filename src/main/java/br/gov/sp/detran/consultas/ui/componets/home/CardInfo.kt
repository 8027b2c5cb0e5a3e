/*
 * Draws a tappable home-screen card with a brand gradient, an icon, an optional status badge, an
 * optional value or loading spinner, and an upper-cased title. CardInfo first resolves the badge
 * label and colours through getStatusAttibutes, then nests an outer column, a clickable gradient
 * column and a padded content column. The status argument controls both whether the badge appears
 * and the card's minimum height. isLoading takes precedence over value. The preview renders one
 * card with an active status and the value "0".
 */
package br.gov.sp.detran.consultas.ui.componets.home

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.dashboard.StatusCNHEnum
import br.gov.sp.detran.consultas.ui.theme.brand500
import br.gov.sp.detran.consultas.ui.theme.brand700
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Only title, iconRes and onPress are required. The whole gradient area, not just the icon, calls
 * onPress when tapped.
 */
@Composable
fun CardInfo(
    modifier: Modifier = Modifier,
    title: String,
    status: StatusCNHEnum? = null,
    value: String? = null,
    @DrawableRes iconRes: Int,
    isLoading: Boolean = false,
    onPress: () -> Unit,
) {
    // The Triple unpacks in the order label, background colour, text colour. It is computed even
    // when status is null, but the badge that would use it is then skipped.
    val (statusLabel, statusBg, statusTxt) = getStatusAttibutes(status)
    // With no start or end given, the gradient runs from brand700 at the top-left to brand500 at
    // the bottom-right of the drawn area.
    val gradientBrush = Brush.linearGradient(
        listOf(
            brand700,
            brand500
        )
    )

    // The caller's modifier applies only to this outer column. Size or padding passed in therefore
    // wraps the gradient card rather than replacing its clip or background.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(9.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Clipping before background and clickable keeps both the gradient and the touch ripple
        // inside the 16dp rounded corners. With no status the card is at least 160dp tall; with a
        // status the minimum is 0dp and the height follows the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .defaultMinSize(
                    minHeight = if (status != null) 0.dp else 160.dp
                )
                .background(gradientBrush)
                .clickable(onClick = onPress),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 16.dp,
                        vertical = 16.dp
                    ),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // SpaceBetween pushes the badge to the right edge. Without a status, the icon sits
                // alone at the start.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(iconRes),
                        contentDescription = "Icon",
                        modifier = Modifier.size(24.dp),
                        tint = neutral100
                    )
                    if (status != null) {
                        Box(
                            modifier = Modifier
                                .clip(RoundedCornerShape(10.dp))
                                .background(statusBg)
                                .padding(
                                    horizontal = 12.dp,
                                    vertical = 8.dp
                                ),
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The label is upper-cased, so ATIVO shows as "CNH ATIVA".
                            Text(
                                text = statusLabel.uppercase(),
                                color = statusTxt,
                                style = typography.tagXSmall
                            )
                        }
                    }
                }

                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // Loading is checked first, so the spinner replaces the value even when a
                    // value is given. When not loading and value is null, only the title appears
                    // below the icon row.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = neutral100,
                            strokeWidth = 1.dp
                        )
                    } else if (value != null) {
                        Text(
                            text = value,
                            color = neutral100,
                            style = typography.heading4.copy(fontWeight = FontWeight.SemiBold)
                        )
                    }
                    // The title is always shown and upper-cased, so "Pontos na CNH" becomes
                    // "PONTOS NA CNH".
                    Text(
                        text = title.uppercase(),
                        color = neutral100,
                        style = typography.labelXSmall
                    )
                }
            }
        }
    }
}

/**
 * Each status uses the lighter 400 shade for the badge background and the darker 600 shade for its
 * text.
 */
fun getStatusAttibutes(
    status: StatusCNHEnum? = null
): Triple<String, Color, Color> =
    if (status != null) {
        // This when is used as an expression with no else branch, so it must cover every
        // StatusCNHEnum entry to compile.
        when (status) {
            StatusCNHEnum.ATIVO -> Triple(
                "CNH Ativa",
                success400,
                success600
            )

            StatusCNHEnum.VENCIDO -> Triple(
                "CNH Vencido",
                error400,
                error600
            )
        }
    } else {
        // A null status gets neutral colours and a fixed label. CardInfo draws the badge only for
        // a non-null status, so this label does not reach the screen through that path.
        Triple(
            "Null",
            neutral400,
            neutral600
        )
    }

@Preview
@Composable
private fun CardInfoPreview() {
    // The trailing empty lambda is the onPress handler, so tapping the preview card does nothing.
    CardInfo(
        title = "Pontos na CNH",
        status = StatusCNHEnum.ATIVO,
        value = "0",
        iconRes = R.drawable.icon_cnh,
        isLoading = false
    ) {
    }
}
