/*
 * Lays out a label/value pair in one full-width row, with the label at the start and the value
 * pushed to the end by SpaceBetween, both centred vertically.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.PlacaComponent
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral800

/**
 * One label/value line of the current-transfer card, with an optional divider above it. A plate
 * value is drawn as a plate; a null value shows as an empty text.
 */
@Composable
fun TransfAtualDetailsRow(
    label: String,
    value: String?,
    isPlate: Boolean = false,
    divider: Boolean = false
) {
    // The divider is placed by the caller's layout, outside the padded Row, so the row's 16 dp
    // horizontal padding does not inset it.
    if (divider) {
        HorizontalDivider(modifier = Modifier.height(1.dp), color = neutral400)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Label and value share neutral800 and differ only in type style: labelMedium for the
        // label and labelLarge for the value.
        Text(text = label, style = MaterialTheme.typography.labelMedium, color = neutral800)
        if (isPlate) {
            // Only the value's drawing changes with isPlate; the label and the row layout stay the
            // same in both cases.
            PlacaComponent(placa = value ?: "")
        } else {
            Text(text = value ?: "", style = MaterialTheme.typography.labelLarge, color = neutral800)
        }
    }
}
