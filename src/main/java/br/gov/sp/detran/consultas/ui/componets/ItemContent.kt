/*
 * Renders the rows of the licensing debit lists: each row puts a label at the start and an amount
 * at the end of a full-width line, with 16 dp padding. ItemContent formats a raw amount through
 * Utils.formatCurrencyBRL and responds to taps. ListDebitsDetailItem takes its text already
 * formatted from the parcel and responds to no taps.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsParcel
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * One debit row of ListDebits: service name and amount; a tap calls onClick.
 */
@Composable
fun ItemContent(item: Debits, onClick: () -> Unit) {
    // clickable comes before padding, so the whole row, including its 16 dp inset, is the touch
    // target and not only the text area.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = item.nomeServico, color = neutral900, style = typography.labelXSmall)
        Text(text = Utils.formatCurrencyBRL(item.valor), color = neutral900, style = typography.labelXSmall)
    }
}

/**
 * One parcel row of ListDebitsDetail: parcel name and its formatted value.
 */
@Composable
fun ListDebitsDetailItem(item: DebitsParcel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The parcel name uses the paragraph style, while the value keeps the same label style as
        // the debit rows.
        Text(text = item.parcelName, color = neutral900, style = typography.paragraphSmall)
        Text(text = item.parcelValueFormatted(), color = neutral900, style = typography.labelXSmall)
    }
}
