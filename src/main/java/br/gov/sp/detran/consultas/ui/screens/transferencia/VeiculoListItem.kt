package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.model.transferencia.VeiculoVendedor
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral400

/**
 * One row of the seller's vehicle list: plate and make, outlined in brand600 while it is the
 * selected vehicle. A tap selects it, and a tap on the selected row clears the selection.
 */
@Composable
fun VeiculoListItem(
    listVeiculo: List<VeiculoVendedor>,
    selectedVeiculo: MutableState<VeiculoVendedor?>,
    index: Int
) {
    val veiculo = listVeiculo[index]
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .border(
                1.5.dp,
                if (selectedVeiculo.value == veiculo) brand600 else neutral400,
                RoundedCornerShape(16.dp)
            )
            .clickable {
                selectedVeiculo.value = if (selectedVeiculo.value == veiculo) null else veiculo
            }
            .padding(16.dp)
    ) {
        Text(text = veiculo.placa ?: "", style = MaterialTheme.typography.titleMedium)
        Text(text = veiculo.descricaoMarca ?: "", style = MaterialTheme.typography.bodyMedium)
    }
}
