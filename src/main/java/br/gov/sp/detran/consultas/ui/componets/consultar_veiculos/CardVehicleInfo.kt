/*
 * Presents a consulted vehicle's registration attributes as a titled list of label/value rows
 * inside a bordered, rounded card. Each row is a CardVehicleRestrictionItem. Plain fields are
 * passed as they are, coded fields pass their descricao, and three rows join two values with a
 * slash.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * The vehicle's registration data, in the same card and row style as CardVehicleRestrictions. Each
 * coded field shows its descricao as the service sent it.
 */
@Composable
fun CardVehicleInfo(
    modifier: Modifier = Modifier,
    vehicle: Veiculo
) {
    // Read once so that every row below takes its values from the same attributes object.
    val attributes = vehicle.attributes

    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp)
            )
    ) {
        // The column repeats the neutral background over the Card's own surface, and its 16 dp
        // padding insets all rows from the border.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Dados do veículo",
                style = typography.heading6.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.79.sp
                )
            )
            // This adds to the column's 8 dp spacing, so the title ends up 8 + 8 + 8 = 24 dp above
            // the first row.
            Spacer(modifier = Modifier.height(8.dp))

            CardVehicleRestrictionItem(title = "Placa", value = attributes.placa)
            CardVehicleRestrictionItem(title = "Renavam", value = attributes.renavam)
            CardVehicleRestrictionItem(title = "Marca/Modelo", value = attributes.marcaModelo.descricao)
            // Built with a string template, so the row reads like "2015/2016", with the
            // manufacture year first and the model year second.
            CardVehicleRestrictionItem(title = "Ano de fabricação/modelo", value = "${attributes.anoFabricacao}/${attributes.anoModelo}")
            CardVehicleRestrictionItem(title = "Cor", value = attributes.cor.descricao)
            CardVehicleRestrictionItem(title = "Combustível", value = attributes.combustivel.descricao)
            CardVehicleRestrictionItem(title = "Espécie/Tipo", value = "${attributes.especie.descricao}/${attributes.tipo.descricao}")
            CardVehicleRestrictionItem(title = "Categoria", value = attributes.categoria.descricao)
            // Only this last row passes isDivider = false; every other row uses that parameter's
            // default.
            CardVehicleRestrictionItem(title = "Município", value = "${attributes.nomeMunicipio}/${attributes.uf}", isDivider = false)
        }
    }
}
