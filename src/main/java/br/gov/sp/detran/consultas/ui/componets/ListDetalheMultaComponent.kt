/*
 * Renders a scrollable list of traffic-fine debits from a DebitsReponse, one detail card per
 * entry, followed by a final row with the summed amount. Each card's amount is formatted to two
 * decimals, and its date is converted from year-month-day to day/month/year for display.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.consultar_veiculos.CardFineDetail
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun ListDetalheMultaComponent(
    modifier: Modifier = Modifier,
    debitsReponse: DebitsReponse
) {
    // Summed once per composition from each item's valor as a Double. For example, values 10.5 and
    // 20 give 30.5, shown below as "R$ 30.50". An empty result gives 0.0, so only the total row
    // appears.
    val total = debitsReponse.result.sumOf { it.valor.toDouble() }
    var autoInfracao = ""
    var dataInfracao=""
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(8.dp)
    ) {
        // Cards follow the order of debitsReponse.result, each separated by a 16dp spacer.
        items(debitsReponse.result) { item: Debits ->
            autoInfracao = "${item.autoInfracao}"
            dataInfracao = "${item.dataInfracao}"
            // nomeOrgao fills both the municipality and the agency slots. "%.2f" uses the default
            // locale, so the decimal separator may be a comma.
            CardFineDetail(municipality=  "${item.nomeOrgao}", value = "R$ ${String.format("%.2f", item.valor)}" , date = Utils.formatDatas("${item.dataInfracao}", "yyyy-MM-dd","dd/MM/yyyy"), description = "${item.autoInfracao}", enforcementAgency ="${item.nomeOrgao}")
            Spacer(modifier = Modifier.size(16.dp))
        }
        // Appended as the last lazy item, so the total scrolls into view after every card.
        item {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = "Total fora do sistema estadual"
                    , style = MaterialTheme.typography.labelMedium,
                    color = neutral900,
                    )
                // The weighted spacer takes the leftover width, pushing the amount to the row's
                // right edge.
                Spacer(
                    modifier = Modifier.weight(
                        weight = 1f
                    )
                )
                Text(
                    text = "R$ ${String.format("%.2f", total)}", style = MaterialTheme.typography.labelMedium,
                    color = brand600)
            }
        }
    }
}

@Composable
private fun ListDetalheMultaComponentPreview() {
}
