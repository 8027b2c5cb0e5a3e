/*
 * Renders one traffic-fine entry as a rounded card with a header label, a row holding the title
 * and sometimes the amount, then date and issuing-body sections. CardFineItem keeps no state: all
 * text comes from its parameters, and isRenavam alone chooses the background shade and whether the
 * amount is shown.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardFineItem(
    modifier: Modifier = Modifier,
    title: String,
    amount: String,
    date: String,
    orgaoAutuador: String,
    isRenavam: Boolean? = false
) {
    // Modifier order matters here: clip comes before background so the fill stays inside the 16.dp
    // rounded corners, and padding comes last so the content sits inside the border. isRenavam
    // true gives neutral200, while false or null give neutral100.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(if (isRenavam == true) neutral200 else neutral100)
            .border(1.dp, neutral400, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Infração",
            style = typography.labelSmall,
            color = neutral600,
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ){
            // The title takes 60% of the row width. Row measures later children against the space
            // that is left, so the amount gets 60% of the remaining 40%. In a 300dp row that is
            // 180dp for the title and 72dp for the amount, which SpaceBetween pushes to the right
            // edge.
            Text(
                modifier = Modifier
                    .fillMaxWidth(0.6f),
                text = title,
                style = typography.labelXSmall,
            )


            // This is a strict comparison on a nullable flag, so null hides the amount just as
            // true does, while the background check above treats null like false.
            if (isRenavam == false) {
                Text(
                    text = amount,
                    modifier = Modifier
                        .fillMaxWidth(0.6f),
                    style = typography.labelSmall,
                )
            }




        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Data",
                style = typography.labelXSmall,
                color = neutral600
            )
            Text(
                text = date,
                style = typography.paragraphXSmall,
                color = neutral900
            )
            // The divider separates the date block from the issuing-body block, and the last block
            // has no divider.
            HorizontalDivider(modifier = Modifier.padding(top = 4.dp), color = neutral300)
        }

        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = "Órgão autuador",
                style = typography.labelXSmall,
                color = neutral600,
            )
            Text(
                text = orgaoAutuador,
                style = typography.paragraphXSmall,
                color = neutral900
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CardFineItemPreview() {
    // isRenavam is omitted, so the default false applies and the preview shows the amount on the
    // neutral100 background.
    CardFineItem(
        title = "Nº AIT T478207147 16/08/2020",
        amount = "R$ 250,00",
        date = "03/10/2024",
        orgaoAutuador = "Polícia Rodoviária Federal"
    )
}
