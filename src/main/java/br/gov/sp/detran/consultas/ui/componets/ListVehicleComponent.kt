/*
 * Renders a scrollable list of vehicles as tappable rows, each showing a status icon, the brand,
 * the plate, the licensing status and a trailing arrow. The licensing status string decides three
 * things: which callback a tap fires, which icon is drawn, and whether the icon and status text
 * are blue or red. Navigation is left to the caller through the two callbacks, which receive the
 * tapped vehicle. Statuses are matched as exact literals, so any other value falls into the
 * default branches.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.licenciamento.Veiculo

/**
 * Both callbacks run only when a row is tapped, never during composition; an empty items list
 * renders an empty column.
 */
@Composable
fun ListVehicle(
    onNavigateToOffice: (Veiculo) -> Unit,
    onNavigateToCollectionDetail: (Veiculo) -> Unit,
    items: List<Veiculo>
) {
    LazyColumn {
        // Rows are built lazily by index, so only visible ones are composed; with three vehicles,
        // it takes 0, 1 and 2.
        items(items.size) {
            val item = items[it]
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 8.dp,
                        bottom = 16.dp
                    )
                    .clickable {
                        // Expired notices open the office screen; everything else opens the collection detail
                        when (item.situacaoLicenciamento) {
                            "Ofício expirado" -> {
                                // The match is exact, accents and case included, so a status such
                                // as "ofício expirado" would open the collection detail instead.
                                onNavigateToOffice(item)
                            }

                            else -> onNavigateToCollectionDetail(item)
                        }
                    },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Picks among three icons: the waiting status gets the waiting icon, the expired
                // status gets the expired icon, and every other status gets the recolhido icon.
                val iconResource =
                    when (item.situacaoLicenciamento) {
                        "Aguardando retirada do veículo" -> painterResource(id = R.drawable.icon_aguardando)
                        "Ofício expirado" -> painterResource(id = R.drawable.icon_expirado)
                        else -> painterResource(id = R.drawable.icon_recolhido)
                    }
                // The tint is blue only for the waiting status, so the expired and all other
                // statuses share red; the status text also serves as the accessibility
                // description.
                Icon(
                    painter = iconResource,
                    contentDescription = item.situacaoLicenciamento,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = if (item.situacaoLicenciamento == "Aguardando retirada do veículo") Color.Blue else Color.Red
                )
                // The weight makes the text column fill the width left between the two icons,
                // keeping the arrow at the row's end while long text ellipsizes after two lines.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    Text(
                        text = item.marcaVeiculo,
                        style = TextStyle.Default.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    // A fixed 8 dp gap separates the brand from the plate.
                    Spacer(modifier = Modifier.size(8.dp))

                    Text(
                        text = item.placaVeiculo,
                        style = TextStyle.Default.copy(
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )

                    Spacer(modifier = Modifier.size(8.dp))

                    // Colour uses the same test as the icon tint, so both must change together or
                    // the text and icon will disagree.
                    Text(
                        text = item.situacaoLicenciamento,
                        style = TextStyle.Default.copy(
                            color = if (item.situacaoLicenciamento == "Aguardando retirada do veículo") Color.Blue else Color.Red,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
                // The arrow is only a visual cue, since the click handler sits on the whole row
                // rather than on this icon.
                Icon(
                    painter = painterResource(id = R.drawable.icon_proximo),
                    contentDescription = "Proximo",
                    modifier = Modifier.padding(start = 8.dp),
                )
            }
        }
    }
}
