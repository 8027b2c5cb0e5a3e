/*
 * Renders a scrollable column of fine debits, one card per entry, followed by a row with their
 * summed amount formatted as BRL. The list passed in drives both parts: each entry goes to
 * CardFineItem with its fields formatted through Utils, and the same list is summed for the total
 * row. Null text fields are replaced before they reach the card.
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

import br.gov.sp.detran.consultas.ui.componets.licenciamento.CardFineItem
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

import java.util.ArrayList

@Composable
fun DetalhesMultasScreen(
    modifier: Modifier = Modifier,
    multas: ArrayList<Debits>
) {
    // Padding comes before verticalScroll, so the 16dp inset stays fixed around the scrolling area
    // rather than scrolling with the cards.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(neutral100)
            .padding(16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Null autoInfracao and nomeOrgao become empty strings, and a null dataInfracao is
        // replaced by "0000-00-00" before Utils.formatDate; valor is passed as is.
        multas.forEach { debit ->
            CardFineItem(
                title = debit.autoInfracao ?: "",
                amount = Utils.formatCurrencyBRL(debit.valor),
                date = Utils.formatDate(debit.dataInfracao ?: "0000-00-00"),
                orgaoAutuador = debit.nomeOrgao ?: ""
            )
        }

        // Adds valor over every entry, so an empty list gives a zero total and the row still
        // appears.
        val totalDebitos = multas.sumOf { it.valor }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelSmall,
            )

            // Align.Top overrides the row's centered vertical alignment for this Text only.
            Text(
                text = Utils.formatCurrencyBRL(totalDebitos),
                modifier = Modifier.align(Alignment.Top),
                color = brand600,
                style = typography.labelSmall,
            )
        }

    }
}
