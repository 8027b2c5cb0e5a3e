/*
 * Shows a list of vehicle cards in which one card at a time can be marked as selected, and passes
 * every tap up to the caller. The selection is local Compose state that decides each card's border
 * colour. A tap first toggles that state and then hands the vehicle to the click callback. The
 * preview feeds in two sample vehicles.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoStatus
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400

@Composable
fun ListaVeiculosComponent(
    modifier: Modifier = Modifier,
    itens: ArrayList<Veiculo>,
    onClickListener: (Veiculo) -> Unit
) {
    // Kept only for the life of this composition and starts as null, so no card is highlighted at
    // first. It is compared with ==, so Veiculo's equality decides which card counts as selected.
    var selectedItem by remember {
        mutableStateOf<Veiculo?>(null)
    }
    LazyColumn(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        items(itens) {
            // This is added on top of the 16.dp spacing, so adjacent cards end up 24.dp apart and
            // the first card sits 8.dp below the list's top padding.
            Spacer(modifier = Modifier.height(8.dp))
            // The caller's modifier goes on each card, not on the LazyColumn. The border is
            // brand600 for the selected vehicle and neutral400 for the others.
            Card(
                colors = CardDefaults.cardColors(
                    containerColor = Color.White
                ),
                modifier = modifier
                    .background(neutral100)
                    .border(
                        1.5.dp,
                        if (selectedItem == it) brand600 else neutral400,
                        RoundedCornerShape(16.dp)
                    )
                    .clickable {
                        // Clicking the selected vehicle again clears the selection
                        if (selectedItem == it) selectedItem = null else selectedItem = it
                        // Runs on both select and deselect, so the argument alone does not tell
                        // the caller which of the two happened.
                        onClickListener.invoke(it)
                    }
                    .padding(8.dp),
                content = { ItemVeiculoContent(veiculo = it) },
            )
        }
    }

}

@Composable
@Preview(showBackground = true)
private fun ListaVeiculosComponentPreview() {
    // Gives the two samples different statuses so both appear in the preview. The click callback
    // does nothing.
    ListaVeiculosComponent(
        itens = arrayListOf(
            Veiculo().apply {
                placaVeiculo = "XYZ9876"
                codigoRenavamVeiculo = "987654321"
                dataLicenciamentoVeiculo = "2022-06-10"
                dataVencimentoLicenciamento = "2023-06-10"
                marcaVeiculo = "Honda Civic"
                situacaoLicenciamento = VeiculoStatus.ATRASADO.status
            },
            Veiculo().apply {
                placaVeiculo = "XYZ9877"
                codigoRenavamVeiculo = "987654322"
                dataLicenciamentoVeiculo = "2022-06-10"
                dataVencimentoLicenciamento = "2023-06-10"
                marcaVeiculo = "Corola"
                situacaoLicenciamento = VeiculoStatus.EMDIA.status
            }
        )
    ) {}
}
