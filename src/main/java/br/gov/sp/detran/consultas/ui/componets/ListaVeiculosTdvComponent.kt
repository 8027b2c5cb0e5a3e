/*
 * Renders one tappable card per transfer and remembers which card is highlighted. The selection
 * lives only inside this composable. A tap first updates the selection, then passes the tapped
 * transfer to onSelecionado, and last calls onClick, always in that order. Cards are compared with
 * == against the selected item, so any transfers that compare equal are highlighted together.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.model.transferencia.obterTransf
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400

/**
 * Cards of the transfers a buyer can pick, like ListaVeiculosComponent does for licensing. A tap
 * selects the card, or clears it when it is already selected; onSelecionado then gets the
 * transfer and onClick runs after it.
 */
@Composable
fun ListaVeiculosTdvComponent(
    modifier: Modifier = Modifier,
    listaveiculo: List<obterTransf>,
    onSelecionado: (obterTransf) -> Unit,
    onClick: () -> Unit
) {
    // Starts with nothing selected. remember has no keys, so the selection survives recompositions
    // and a new listaveiculo does not reset it.
    var selectedItem by remember { mutableStateOf<obterTransf?>(null) }
    // A plain Column: the callers already sit in a scrolling screen.
    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The caller's modifier is applied to every card, not to the surrounding Column.
        listaveiculo.forEach {
            Card(
                colors = CardDefaults.cardColors(containerColor = Color.White),
                modifier = modifier
                    .fillMaxWidth()
                    .background(neutral100)
                    .border(
                        1.5.dp,
                        if (selectedItem == it) brand600 else neutral400,
                        RoundedCornerShape(16.dp)
                    )
                    .clickable {
                        // The same tap toggles the highlight, but onSelecionado receives the
                        // tapped transfer whether it was just selected or just cleared.
                        selectedItem = if (selectedItem == it) null else it
                        onSelecionado(it)
                        onClick()
                    }
                    .padding(16.dp)
            ) {
                // Null fields show as empty text. The seller line still keeps its "Vendedor: "
                // prefix.
                Text(text = it.placaVeiculo ?: "", style = MaterialTheme.typography.titleMedium)
                Text(text = it.descricaoMarcaVeiculo ?: "", style = MaterialTheme.typography.bodyMedium)
                Text(text = "Vendedor: ${it.nomeVendedor ?: ""}", style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}
