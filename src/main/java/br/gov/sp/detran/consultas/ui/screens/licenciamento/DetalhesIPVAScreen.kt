/*
 * Renders the IPVA debits screen. The list of Debits is summed into one total, then laid out as a
 * scrolling column with one CardIPVADebitoItem per debit. A closing row shows that total,
 * formatted by Utils.formatCurrencyBRL. The sum and the cards both read the same list, so the
 * total always matches the cards shown.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardIPVADebitoItem
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

import java.util.ArrayList

@Composable
fun DetalhesIPVAScreen(
    modifier: Modifier = Modifier,
    debitosIpva: ArrayList<Debits>
) {
    // The total is recomputed on every recomposition. An empty list yields 0.0, and for example
    // valor 120.0 and 30.5 give 150.5.
    var debts = 0.0
    for (debit in debitosIpva) debts += debit.valor

    // Background comes before padding so the fill also covers the 16.dp margin. Padding sits
    // outside verticalScroll, so the margin does not scroll away with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Cards appear in the same order as the list.
        for (data in debitosIpva) {
            CardIPVADebitoItem(
                ipva = data
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelSmall
            )
            // Aligning this Text to Top overrides the row's CenterVertically for this child only.
            Text(
                modifier = Modifier.align(Alignment.Top),
                text = Utils.formatCurrencyBRL(debts),
                style = typography.labelSmall,
                color = brand600
            )
        }
    }
}
