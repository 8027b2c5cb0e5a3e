/*
 * Shows debits in a lazily scrolled list. Tapping a row gathers every debit sharing that row's
 * service type into a DebitsReponse and hands it to the navigation callback. A preview renders
 * three sample debits.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsReponse

@Composable
fun ListDebits(onNavigateToDebtsDetail: (DebitsReponse) -> Unit, items: List<Debits>) {
    LazyColumn {
        items(items) { item ->
            ItemContent(item) {
                // Opens the detail with every debit of the same service type
                val debits =
                    items.filter { i -> i.tipoServico == item.tipoServico }
                // The clicked item itself matches the filter, so the response holds at least that
                // debit.
                val reponse = DebitsReponse(ArrayList(debits))
                onNavigateToDebtsDetail.invoke(reponse)
            }
        }
    }
}

@Preview
@Composable
fun ListDebtsPreview() {
    val items = listOf(
        Debits(1, "Serviço 1", 120.0, 2024, null, "", "Teste", "", ""),
        Debits(1, "Serviço 2", 120.0, 2024, null, "", "Teste", "", ""),
        Debits(1, "Serviço 3", 120.0, 2024, null, "", "Teste", "", ""),
    )

    // The empty lambda makes taps do nothing in the preview.
    ListDebits({ }, items)
}
