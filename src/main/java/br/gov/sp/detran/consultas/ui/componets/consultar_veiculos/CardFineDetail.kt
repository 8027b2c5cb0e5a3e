/*
 * Renders one traffic-fine detail card as a stateless Compose layout. A header label comes first,
 * then a row pairing the fine's description with its value, then labelled blocks for the date, the
 * municipality and the enforcing agency. All five strings are displayed exactly as passed in,
 * without formatting or checks, so callers must pre-format the amount and the date. Colors and
 * text styles come from the app theme's neutral palette and typography.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The caller's modifier comes first in the chain, so any padding or size it adds applies outside
 * the card's clip, border and inner padding. Every content parameter is required; only the
 * modifier has a default.
 */
@Composable
fun CardFineDetail(
    modifier: Modifier = Modifier,
     description: String,
     value: String,
     date: String,
     municipality: String,
     enforcementAgency: String,
) {
    // Clip comes before background so the fill follows the rounded corners. The border reuses the
    // same 16dp shape so its outline matches the clip. Padding comes last so the content sits
    // inside the border. spacedBy adds 8dp between the header, the row and each field block.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(1.dp, neutral400, RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            "Infração",
            color = neutral600,
            style = typography.labelMedium
        )

        // Top alignment keeps the value level with the first line of the description when the
        // description wraps onto several lines.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The description is limited to a fraction of the row's width, so long text wraps
            // instead of pushing the value off the card.
            Text(
                description,
                Modifier.fillMaxWidth(.5f),
                style = typography.labelSmall
            )
            Text(
                value,
                Modifier.fillMaxWidth(.5f),
                style = typography.labelMedium
            )
        }

        // Each field block indents its content 8dp inside the card and stacks a label, a value and
        // a divider 4dp apart. The divider's own 4dp top padding adds to that spacing, giving 8dp
        // of space above the line.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Data",
                color = neutral600,
                style = typography.labelSmall
            )
            // copy() keeps the rest of paragraphXSmall and overrides only weight, size and line
            // height. This gives 14sp text on 21sp lines, a 1.5 ratio, and the same override is
            // repeated for each field value.
            Text(
                date,
                color = neutral900,
                style = typography.paragraphXSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
            HorizontalDivider(
                color = neutral300,
                modifier = Modifier.padding(top = 4.dp)
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Município",
                color = neutral600,
                style = typography.labelSmall
            )
            Text(
                municipality,
                color = neutral900,
                style = typography.paragraphXSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
            HorizontalDivider(
                color = neutral300,
                modifier = Modifier.padding(top = 4.dp)
            )
        }

        // The last block has no divider, so the card ends on the agency value with only the outer
        // padding below it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                "Órgão autuador",
                color = neutral600,
                style = typography.labelSmall
            )
            Text(
                enforcementAgency,
                color = neutral900,
                style = typography.paragraphXSmall.copy(
                    fontWeight = FontWeight.Normal,
                    fontSize = 14.sp,
                    lineHeight = 21.sp
                )
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun CardFineDetailPreview() {
    CardFineDetail(
        description = "Estacionar em local de estacionamento proíbido",
        value = "R$ 250,00",
        date = "03/10/2024",
        municipality = "São Paulo",
        enforcementAgency = "Polícia Rodoviária Federal"
    )
}
