/*
 * Lays out one vehicle for a licensing list. The plate sits on the left and, beside it, a column
 * holds three text lines taken straight from the Veiculo; the date is formatted by the vehicle's
 * own formatDataLic.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The content of one vehicle card of ListaVeiculosComponent: plate, make, licensing status and
 * licensing date.
 */
@Composable
fun ItemVeiculoContent(veiculo: Veiculo) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The plate is drawn by PlacaComponent, whereas CardVehicleItem uses Plate.
        PlacaComponent(placa = veiculo.placaVeiculo)
        // The make uses the darker label colour, and the status and date share the lighter
        // paragraph style, with 4 dp between the lines.
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(text = veiculo.marcaVeiculo, color = neutral900, style = typography.labelXSmall)
            Text(text = veiculo.situacaoLicenciamento, color = neutral600, style = typography.paragraphSmall)
            Text(text = veiculo.formatDataLic(), color = neutral600, style = typography.paragraphSmall)
        }
    }
}
