/*
 * Renders a card that lists a vehicle's restriction statuses taken from a VeiculoMeta.
 * CardVehicleRestrictions draws the heading and then six rows, each built by
 * CardVehicleRestrictionItem from a fixed title and one string field of the meta. Each row stacks
 * a grey label over its value, can add an external-link icon, and can end with a divider. The
 * preview feeds in the meta of the first mock vehicle.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.VeiculoMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock.mockVeiculos
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.typography

@Composable
fun CardVehicleRestrictions(
    modifier: Modifier = Modifier,
    veiculoMeta: VeiculoMeta
) {
    // The border uses the same 16dp rounded shape as the clip, so the outline follows the clipped
    // corners.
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
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(neutral100)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Restrições do veículo",
                style = typography.heading6.copy(
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 21.79.sp
                )
            )
            // Together with the column's 8dp spacedBy gaps on both sides, this spacer leaves 24dp
            // between the heading and the first row (8 + 8 + 8), while the rows themselves are 8dp
            // apart.
            Spacer(modifier = Modifier.height(8.dp))

            CardVehicleRestrictionItem(title = "Bloqueio por furto ou roubo", value = veiculoMeta.bloqueioFurtoRoubo)
            CardVehicleRestrictionItem(title = "Restrição tributária", value = veiculoMeta.restricaoTributaria)
            CardVehicleRestrictionItem(title = "Restrição financeira", value = veiculoMeta.nomeAgente)
            CardVehicleRestrictionItem(title = "Restrição administrativa", value = veiculoMeta.restricaoAdministrativa)
            CardVehicleRestrictionItem(title = "Restrição judicial", value = veiculoMeta.restricaoJudicial)
            // Only the last row turns off its divider, so no line is drawn under the bottom entry
            // of the card.
            CardVehicleRestrictionItem(title = "Restrição por veículo guinchado", value = veiculoMeta.restricaoVeiculoGuinchado, isDivider = false)
        }
    }
}

/**
 * The flags are nullable and each one is compared with == true. A null flag therefore counts as
 * false, except isDivider, whose default is true.
 */
@Composable
fun CardVehicleRestrictionItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    isLinkExternal: Boolean? = false,
    isDebts: Boolean? = false,
    isDivider: Boolean? = true
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            color = neutral600,
            style = typography.labelSmall
        )

        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // With isDebts true the value is drawn in error600; otherwise, including when the flag
            // is null, it uses neutral900.
            Text(
                text = value,
                color = if(isDebts == true) error600 else neutral900,
                style = typography.paragraphXSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21.sp
                )
            )

            // The icon needs both flags. With isLinkExternal true and isDebts false or null,
            // nothing is drawn after the value.
            if(isLinkExternal == true && isDebts == true){
                Icon(
                    painter = painterResource(id = R.drawable.icon_acesar_tse),
                    contentDescription = "Icon external link",
                    tint = error600
                )
            }
        }

        // The divider gets 4dp of top padding on top of the column's 4dp spacing, so it sits 8dp
        // below the value row.
        if(isDivider == true){
            HorizontalDivider(
                modifier = Modifier.padding(top = 4.dp),
                color = neutral300
            )
        }
    }
}

@Preview
@Composable
private fun CardVehicleRestrictionsPreview() {
    // Indexing data[0] needs a non-empty mock list. If that entry's meta is null, let skips the
    // call and the preview renders nothing.
    mockVeiculos.data[0].meta?.let {
        CardVehicleRestrictions(
            veiculoMeta = it
        )
    }
}
