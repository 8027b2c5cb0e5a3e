/*
 * Shows a scrolling list of debit parcels, one ListDebitsDetailItem row per DebitsParcel, plus a
 * design-time preview. The preview turns sample Debits records into parcels before passing them to
 * that list.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsParcel

@Composable
fun ListDebitsDetail(items: java.util.ArrayList<DebitsParcel>) {
    // LazyColumn composes only the rows on screen, and an empty list draws nothing.
    LazyColumn {
        // No key is given, so rows are tracked by their position in the list.
        items(
            items = items
        ) { item ->
            ListDebitsDetailItem(item)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ListDebtsDetailPreview() {

    // This sample data exists only for the preview, and all three entries share tipoServico 1.
    val debits = listOf(
        Debits(
            tipoServico = 1,
            nomeServico = "Serviço 1",
            valor = 120.00,
            exercicio = 2024,
            cota = null,
            autoInfracao = null,
            nomeOrgao = null,
            dataInfracao = null
        ),
        Debits(
            tipoServico = 1,
            nomeServico = "Serviço 2",
            valor = 120.00,
            exercicio = 2024,
            cota = null,
            autoInfracao = null,
            nomeOrgao = null,
            dataInfracao = null
        ),
        Debits(
            tipoServico = 1,
            nomeServico = "Serviço 3",
            valor = 120.00,
            exercicio = 2024,
            cota = null,
            autoInfracao = null,
            nomeOrgao = null,
            dataInfracao = null
        )
    )

    val updatedList = ArrayList<DebitsParcel>()

    // Each Debits becomes one DebitsParcel that keeps only nomeServico and valor, so "Serviço 2"
    // with 120.00 becomes a parcel named "Serviço 2" worth 120.00, and tipoServico, exercicio and
    // the null fields are dropped.
    for (i in debits.indices) {
        updatedList.add(
            DebitsParcel(
                parcelName = debits[i].nomeServico,
                parcelValue = debits[i].valor
            )
        )
    }

    // The preview draws three rows, one for each sample entry.
    ListDebitsDetail(updatedList)
}
