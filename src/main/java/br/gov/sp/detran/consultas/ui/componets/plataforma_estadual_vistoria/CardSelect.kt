/*
 * Draws a tappable, centred selection card with a title, an optional description, an optional
 * round icon and an optional "most accessed" badge, and reports taps through onPress. The caller
 * owns the selection state: isActive only switches the look between highlighted and plain, and the
 * card never changes it itself. Content is stacked in two groups, badge and icon above, title and
 * description below, each group spaced 8dp inside and the groups 16dp apart. A preview renders one
 * sample card with the badge shown in its inactive state.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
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
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardSelect(
    modifier: Modifier = Modifier,
    title: String,
    description: String? = null,
    iconRes: Int? = null,
    isActive: Boolean? = false,
    mostAccessed: Boolean? = false,
    onPress: () -> Unit
) {
    // The nullable flag counts as active only when it is exactly true, so null and false both give
    // the plain look.
    val isValidationActive = isActive == true
    // The clip comes before the background so the neutral fill follows the 24dp rounded corners,
    // and the border uses the same shape so its outline matches them. Active cards get a thicker
    // 1.5dp brand600 outline, others a 1dp neutral400 one.
    Card(
        onClick = onPress,
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(neutral100)
            .border(
                if(isValidationActive) 1.5.dp else 1.dp,
                if(isValidationActive) brand600 else neutral400,
                RoundedCornerShape(24.dp),
            )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(25.dp)
                .background(neutral100),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Holds the badge and the icon; when neither is shown it stays empty but is still a
            // child of the outer column, so the 16dp gap above the title remains.
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // As with isActive, a null mostAccessed hides the badge just like false.
                if(mostAccessed == true) {
                    Box(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .background(success400)
                            .padding(horizontal = 10.dp, vertical = 4.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            text = "Mais Acessado".uppercase(),
                            style = typography.tagXSmall,
                            color = success600,
                        )
                    }
                }

                if (iconRes != null) {
                    // RoundedCornerShape(100) rounds each corner by 100 percent, so the 64dp box
                    // becomes a circle; with 12dp padding on each side the icon gets a 40dp area.
                    // Fill and tint swap for active cards: a brand600 circle with a neutral100
                    // icon, versus an info400 circle with a brand600 icon.
                    Box(
                        modifier = Modifier
                            .width(64.dp)
                            .height(64.dp)
                            .clip(RoundedCornerShape(100))
                            .background(if (isValidationActive) brand600 else info400)
                            .padding(12.dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Icon(
                            painter = painterResource(id = iconRes),
                            contentDescription = "Icon",
                            modifier = Modifier
                                .align(Alignment.Center),
                            tint = if(isActive == true) neutral100 else brand600
                            )
                    }
                }
            }
            Column (
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ){
                Text(
                    title,
                    style = typography.labelMedium
                )
                // Without a description only the title is drawn, so the text group has a single
                // child and no 8dp gap.
                if (description != null) {
                Text(
                    description,
                    style = typography.paragraphSmall,
                    textAlign = TextAlign.Center
                )
                }
            }
        }
    }
}

/**
 * Shows the badge and the icon in the inactive colours; the click handler does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun CardSelectPreview() {
    CardSelect(
        title = "Compra e Venda de Veículo",
        description = "Compra e venda de veículo ou regularização após bloqueio por " +
                "infração de trânsito",
        iconRes = R.drawable.ic_car_reconv,
        isActive = false,
        mostAccessed = true,
        onPress = {}
    )
}
