package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitsParcel

@Composable
fun ListDebitsDetail(items: java.util.ArrayList<DebitsParcel>) {
    // LazyColumn composes only the rows currently on screen, and an empty list renders nothing.
    LazyColumn {
        items(
            items = items
        ) {
            ListDebitsDetailItem(items)
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ListDebtsDetailPreview() {

    // This sample data exists only for the preview, and all three entries share codigoServico 1.
    val debits = listOf(
        Debits(
            codigoServico = 1,
            nomeServico = "Serviço 1",
            valor = 120.00,
            anoVencimento = 2024,
            categoriaServico = "Teste",
            codigoInscricao = "",
            codigoExercicio = "",
            dataVencimento = ""
        ),
        Debits(
            codigoServico = 1,
            nomeServico = "Serviço 2",
            valor = 120.00,
            anoVencimento = 2024,
            categoriaServico = "Teste",
            codigoInscricao = "",
            codigoExercicio = "",
            dataVencimento = ""
        ),
        Debits(
            codigoServico = 1,
            nomeServico = "Serviço 3",
            valor = 120.00,
            anoVencimento = 2024,
            categoriaServico = "Teste",
            codigoInscricao = "",
            codigoExercicio = "",
            dataVencimento = ""
        )
    )

    val updatedList = ArrayList<DebitsParcel>()

    // Only nomeServico and valor carry over into each DebitsParcel, so the other Debits fields are
    // dropped and the preview gets three entries of 120.00.
    for (i in debits.indices) {
        updatedList.add(
            DebitsParcel(
                nomeServico = debits[i].nomeServico,
                valor = debits[i].valor
            )
        )
    }

    ListDebitsDetail(updatedList)
}
