/*
 * Renders a pending-debts summary card with Jetpack Compose. MuralData takes a Data value and
 * draws a rounded, bordered panel with three MuralDataItem rows for IPVA, Multas and
 * Licenciamento, separated by dividers, followed by a total line. An amount of exactly 0.0 shows
 * as "-". Any other amount goes through Utils.formatCurrencyBRL. The total is always formatted,
 * even when it is zero. MuralDataItem is a stateless row of icon, title and value.
 */
package br.gov.sp.detran.consultas.ui.componets.debitos_pendentes

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun MuralData(
    modifier: Modifier = Modifier,
    data: Data
) {
    // The caller's modifier is not applied here but to the inner panel. This outer column always
    // fills the width on a neutral100 background and keeps 16dp between the panel and the total
    // row.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(neutral100),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping before drawing the border makes the content and the 1dp stroke share the same
        // 16dp rounded corners.
        Column(
            modifier = modifier
                .clip(RoundedCornerShape(16.dp))
                .border(1.dp, neutral400, RoundedCornerShape(16.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only exact equality picks the dash: an ipva of 0.0 shows "-", while 1194.21 is
            // passed to formatCurrencyBRL.
            MuralDataItem(
                iconRes = R.drawable.icon_informativo,
                title = "IPVA",
                value = if (data.ipva == 0.0) "-" else Utils.formatCurrencyBRL(data.ipva)
            )

            HorizontalDivider(color = neutral400)

            MuralDataItem(
                iconRes = R.drawable.icon_farol,
                title = "Multas",
                value = if (data.multas == 0.0) "-" else Utils.formatCurrencyBRL(data.multas)
            )


            HorizontalDivider(color = neutral400)

            MuralDataItem(
                iconRes = R.drawable.icon_processos,
                title = "Licenciamento",
                value = if (data.licenciamento == 0.0) "-" else Utils.formatCurrencyBRL(data.licenciamento)
            )

        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelSmall,
            )

            // The total is shown as supplied and is not summed from the three rows. In the preview
            // 0.00 + 1194.21 + 203.59 equals 1397.80, but nothing here checks that.
            Text(
                text = Utils.formatCurrencyBRL(data.total),
                color = brand600,
                style = typography.labelSmall,
            )
        }
    }

}

@Composable
fun MuralDataItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    value: String,
) {
    // SpaceBetween pushes the icon-and-title group to the left edge and the value to the right,
    // inside 16dp of padding on every side.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 12dp padding comes after the clip and background, so the icon sits inside a
            // rounded info400 badge and is tinted brand600.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "Done",
                modifier = Modifier
                    .clip(RoundedCornerShape(48.dp))
                    .background(info400)
                    .padding(12.dp),
                tint = brand600
            )

            Text(
                text = title,
                style = typography.paragraphXSmall,
            )
        }

        Text(
            text = value,
            style = typography.heading6
        )
    }
}

@Preview
@Composable
private fun MuralDataPreview() {
    // A zero ipva exercises the dash branch, while the other two rows show formatted amounts.
    MuralData(
        data = Data(
            ipva = 0.00,
            multas = 1194.21,
            licenciamento = 203.59,
            total = 1397.80
        )
    )
}
