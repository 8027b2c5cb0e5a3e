/*
 * Renders a tappable card that summarises a vehicle's licensing. It shows an optional heading, a
 * status row with a badge, and a due-date row whose value is passed through Utils.formatDate. An
 * "Acessar CRLV-e" button appears unless the status is ATRASADO. A tap anywhere on the card calls
 * onPress.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.BadgeStatusEnum
import br.gov.sp.detran.consultas.ui.componets.BadgeStatus
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CardLicenciamento(
    modifier: Modifier = Modifier,
    title: String? = null,
    status: BadgeStatusEnum,
    vencimento: String,
    onPress: () -> Unit
) {
    // The caller's modifier plus fillMaxWidth is applied to the card; the rows below only
    // fill the card's width.
    val currentModifier = modifier
        .fillMaxWidth()

    // The clip and the border use the same 16dp rounded shape, so the neutral100 fill and the
    // neutral400 outline follow the same corners. The clip comes before the background, which
    // keeps the fill inside the corners.
    Card(
        onClick = onPress,
        modifier = currentModifier
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp)
            ),
    ) {
        // spacedBy(8.dp) adds 8dp between every pair of children, and the explicit Spacers stack
        // on top of that. For example, the title, the 8dp Spacer and the status row end up 8 + 8 +
        // 8 = 24dp apart.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .background(neutral100),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // With a null title no heading is drawn, so the column starts with the Spacer. The
            // status row then sits 16dp below the 24dp top padding.
            if (title != null) {
                Text(
                    text = title,
                    style = typography.heading6
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // SpaceBetween pushes the label to the left edge and the badge to the right edge.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Status de licenciamento",
                    style = typography.paragraphXSmall,
                    color = neutral900,
                )
                BadgeStatus(status = status)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = "Data de vencimento",
                    style = typography.paragraphXSmall,
                    color = neutral900,
                )
                // vencimento is passed as a raw string, so which input formats are accepted
                // depends entirely on Utils.formatDate.
                Text(
                    text = Utils.formatDate(vencimento),
                    style = typography.paragraphXSmall,
                    color = neutral900,
                )
            }
            Spacer(modifier = Modifier.height(8.dp))
            // Only ATRASADO hides the button; every other BadgeStatusEnum value shows it.
            if (status != BadgeStatusEnum.ATRASADO) {
                // align(Alignment.End) puts the button at the right of the column, while the other
                // children keep the default start alignment.
                Button(
                    text = "Acessar CRLV-e",
                    iconResId = R.drawable.icon_emitir_crlv,
                    onClick = {},
                    modifier = Modifier.align(Alignment.End)
                )
            }
        }
    }
}

/**
 * Preview with EMDIA status, so the button is visible.
 */
@Preview
@Composable
private fun CardLicenciamentoPreview() {
    CardLicenciamento(
        title = "Licenciamento do veículo",
        status = BadgeStatusEnum.EMDIA,
        vencimento = "2024-01-01",
        onPress = { }
    )
}
