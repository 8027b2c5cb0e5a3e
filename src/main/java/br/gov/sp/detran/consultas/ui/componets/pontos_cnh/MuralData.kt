/*
 * Renders a rounded, bordered summary card of CNH data taken from a PreviewDataCarteira: points
 * over the last 12 months, CNH expiry, process count and fine count. MuralData chooses the display
 * text for each row and passes it to MuralDataItem. MuralDataItem puts an icon and title on the
 * left and the value on the right. Dividers separate the four rows.
 */
package br.gov.sp.detran.consultas.ui.componets.pontos_cnh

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
import br.gov.sp.detran.consultas.ui.screens.pontos_cnh.PreviewDataCarteira
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Info400
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun MuralData(
    modifier: Modifier = Modifier,
    data: PreviewDataCarteira
) {
    // Clipping comes before background so the Neutral100 fill follows the 16dp corners. The border
    // then draws the same shape on top.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Neutral100)
            .border(width = 1.dp, color = Neutral400, shape = RoundedCornerShape(16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        // A zero point total is shown as the literal "0" and skips Utils.zeroToLeft. Any other
        // total goes through that helper.
        MuralDataItem(
            iconRes = R.drawable.icon_informativo,
            title = "Total dos últimos 12 meses",
            value = if (data.totalPontos == 0) "0" else Utils.zeroToLeft(data.totalPontos)
        )
        HorizontalDivider(
            color = Neutral400
        )
        // The date goes straight to Utils.formatDate with no empty or null check here, so what an
        // odd value shows depends entirely on that helper.
        MuralDataItem(
            iconRes = R.drawable.icon_cnh,
            title = "Vencimento da CNH",
            value = Utils.formatDate(data.dataVencimentoCNH)
        )
        HorizontalDivider(
            color = Neutral400
        )
        // Unlike the point total, a zero count here shows "-" rather than a number. For example, 0
        // gives "-", while 3 goes through Utils.zeroToLeft.
        MuralDataItem(
            iconRes = R.drawable.icon_processos,
            title = "Processos",
            value = if (data.totalProcessos == 0) "-" else Utils.zeroToLeft(data.totalProcessos)
        )
        HorizontalDivider(
            color = Neutral400
        )
        // Fines follow the same rule as processes: zero shows "-".
        MuralDataItem(
            iconRes = R.drawable.icon_farol,
            title = "Multas",
            value = if (data.totalMultas == 0) "-" else Utils.zeroToLeft(data.totalMultas)
        )
    }
}


@Composable
fun MuralDataItem(
    modifier: Modifier = Modifier,
    iconRes: Int,
    title: String,
    value: String
) {
    // SpaceBetween pushes the value to the right edge while the icon and title group stays left.
    // The 16dp padding applies on all sides of each row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The order clip, background, padding makes the Info400 circle wrap the icon with a
            // 12dp margin. Padding before background would shrink the circle to the bare icon.
            Icon(
                painter = painterResource(iconRes),
                contentDescription = "Done",
                modifier = Modifier
                    .clip(RoundedCornerShape(48.dp))
                    .background(Info400)
                    .padding(12.dp),
                tint = Brand600
            )

            Text(
                text = title,
                style = Typography.paragraphXSmall,
            )
        }
        Text(
            text = value,
            style = Typography.heading6
        )
    }
}

/**
 * Renders the card with sample values in the IDE preview only.
 */
@Preview
@Composable
private fun MuralDataPreview() {
    MuralData(
        data = PreviewDataCarteira(4, "2028-08-28", 0, 0),
    )
}
