/*
 * Renders a scrollable vertical list of service entries, each a full-width tappable row with a
 * title above a description, and draws dividers only between entries. Each row's tap runs the
 * `onClick` carried by its own `ServiceItem`, so this component holds no state or behaviour of its
 * own. A preview supplies two sample items.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.model.ServiceItem
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun ListaServicoVeiculo(items: List<ServiceItem>) {

    LazyColumn {
        // `itemsIndexed` supplies the index for the divider check below; with two items,
        // `items.size - 1` is 1, so only index 0 gets a divider.
        itemsIndexed(items) { index, item ->
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 16.dp)
                    .clickable {
                        // Because `clickable` comes after `padding` in the chain, the tappable
                        // area sits inside the 16dp vertical padding rather than covering it.
                        item.onClick()
                    }
            ) {
                // `weight(1f)` lets the text column take all the row width left over, minus 16dp
                // on each side.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.weight(1f).padding(horizontal = 16.dp)
                ) {
                    Text(text = item.title, style = typography.labelSmall, color = brand600)
                    // Fixed 8dp gap between title and description.
                    Spacer(modifier = Modifier.size(8.dp))
                    Text(text = item.description, style = typography.captionSmall, color = neutral700)
                }
            }

            // Divider between items, not after the last one
            if (index < items.size - 1) {
                HorizontalDivider(color = neutral500)
            }
        }
    }
}

/**
 * Sample items use empty click lambdas, so tapping in the preview does nothing.
 */
@Preview(showBackground = true)
@Composable
private fun ListaServicoVeiculoPreview() {
    ListaServicoVeiculo(
        listOf(
            ServiceItem(title = "Serviço 1", description = "Descrição do serviço", onClick = {}),
            ServiceItem(title = "Serviço 2", description = "Descrição do serviço 2", onClick = {})
        )
    )
}
