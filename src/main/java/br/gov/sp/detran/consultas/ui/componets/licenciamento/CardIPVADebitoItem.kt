/*
 * Renders one IPVA debt as a rounded, bordered card with a single-installment tag, a caption line,
 * and a row pairing the tax year with the amount formatted through Utils.formatCurrencyBRL. Only
 * exercicio and valor are read from the Debits passed in, so its other fields do not change what
 * is shown. The preview builds a sample Debits and renders the card with the default modifier.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.info400
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun CardIPVADebitoItem(
    modifier: Modifier = Modifier,
    ipva: Debits,
) {
    // The caller's modifier comes first, so its constraints apply before the card's own full
    // width, clip, background, border and 16dp inner padding. Clipping before the background keeps
    // the fill inside the rounded corners.
    Column(
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = neutral100)
            .border(width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy((8.dp)),
    ) {
        // Clipping comes before the background so the tag fill takes the 6dp rounded shape, and
        // padding comes last so the space falls inside the coloured area.
        Box(
            modifier =
                Modifier
                    .clip(RoundedCornerShape(6.dp))
                    .background(color = info400)
                    .padding(vertical = 4.dp, horizontal = 8.dp),
        ) {
            Text(
                text = "Parcela \u00fanica".uppercase(),
                style = typography.tagXSmall,
                color = brand600,
            )
        }
        Text(
            text = "IPVA (em conformidade com a Lei n\u00ba 1.817/1978",
            style = typography.captionSmall,
            color = neutral600,
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "IPVA referente ao ano de ${ipva.exercicio}",
                style = typography.captionSmall,
                color = neutral600,
            )
            // Top alignment overrides the row's vertical centering, so if the year label wraps
            // onto more lines the amount stays level with its first line.
            Text(
                text =
                    Utils.formatCurrencyBRL(ipva.valor),
                style = typography.labelSmall,
                color = neutral900,
                modifier =
                    Modifier
                        .align(Alignment.Top),
            )
        }
        // The column inserts 8dp before this spacer as well, which leaves 16dp between the row and
        // the card's bottom padding.
        Spacer(modifier = Modifier.height(8.dp))
    }
}

@Preview
@Composable
private fun CardIPVADebitoItemPreview() {
    val ipva =
        Debits(
            tipoServico = 6,
            nomeServico = "IPVA",
            valor = 1500.0,
            exercicio = 2023,
            cota = null,
            autoInfracao = null,
            nomeOrgao = null,
            dataInfracao = null,
        )
    CardIPVADebitoItem(ipva = ipva)
}
