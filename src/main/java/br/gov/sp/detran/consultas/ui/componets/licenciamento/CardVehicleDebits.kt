/*
 * Renders a vehicle debits card with Jetpack Compose. CardVehicleDebits splits a list of Debits by
 * tipoServico into licensing, IPVA and fines, sums each group, and hands the formatted totals to
 * CardVehicleDebitItem, which draws one titled block per group. The IPVA and fines blocks each
 * carry their own navigation callback, while the licensing block hides its details link. A grand
 * total row sits below the bordered card, and a preview renders the card with three sample debits.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.model.licenciamento.DebitType
import br.gov.sp.detran.consultas.ui.model.licenciamento.Debits
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun CardVehicleDebits(
    modifier: Modifier = Modifier,
    debits: ArrayList<Debits>,
    onNavigateIPVADetail: () -> Unit,
    onNavigateMultasDetail: () -> Unit,
) {
    // Only the first licensing debit is shown, so any further licensing entries are left out of
    // that row but still counted in totalGeral. IPVA and fines use filter, so every matching entry
    // is summed.
    val licenciamento = debits.firstOrNull { it.tipoServico == DebitType.LICENCIAMENTO.type }
    val ipva = debits.filter { it.tipoServico == DebitType.IPVA.type }
    val multas = debits.filter { it.tipoServico == DebitType.MULTAS.type }

    // sumOf returns 0 for an empty group, but an empty group's row is not drawn, so that zero is
    // never displayed.
    val totalMultas = multas.sumOf { it.valor }
    val totalIpva = ipva.sumOf { it.valor }
    // This sums the whole list rather than the three group totals, so a debit whose type matches
    // none of the groups still counts here. For example, 160.22 + 11088.30 + 88.38 gives 11336.90.
    val totalGeral = debits.sumOf { it.valor }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(neutral100),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // Inner bordered card holding the heading and the group rows. The clip and the border
        // share the same 16dp shape so the background stays inside the rounded outline.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(neutral100)
                .border(1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            Text(
                text = "Débitos do veículo",
                modifier = modifier.padding(horizontal = 16.dp),
                style = typography.heading6
            )
            // Combined with the 8dp spacedBy gaps on both sides, this puts 24dp between the
            // heading and the first row.
            Spacer(modifier = Modifier.height(8.dp))

            if (ipva.isNotEmpty()) {
                CardVehicleDebitItem(
                    title = "IPVA",
                    items = listOf(CardVehicleDebitItemDescription(description = "Total de débitos do IPVA", value = Utils.formatCurrencyBRL(totalIpva))),
                    onNavigateDetail = onNavigateIPVADetail
                )
                // Each divider is drawn after its own row. Licensing is placed last and gets no
                // divider.
                HorizontalDivider(color = neutral300)
            }

            if (multas.isNotEmpty()) {
                CardVehicleDebitItem(
                    title = "Multas",
                    items = listOf(CardVehicleDebitItemDescription(description = "Total de débitos das multas", value = Utils.formatCurrencyBRL(totalMultas))),
                    onNavigateDetail = onNavigateMultasDetail
                )
                HorizontalDivider(color = neutral300)
            }

            // Licensing passes isDisabledDetail = true, so the Detalhes link is not drawn and the
            // empty onNavigateDetail lambda is never reachable.
            if (licenciamento != null) {
                CardVehicleDebitItem(
                    title = "Licenciamento",
                    items = listOf(
                        CardVehicleDebitItemDescription(
                            description = "Valor da taxa de licenciamento de veículo ${licenciamento.exercicio} " +
                                    "(em conformidade com a Lei nº 15.266/2013).",
                            value = Utils.formatCurrencyBRL(licenciamento.valor)
                        )
                    ),
                    isDisabledDetail = true,
                    onNavigateDetail = { }
                )
            }
        }

        // The total row is outside the bordered card, placed 12dp below it by the outer column's
        // spacedBy.
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelMedium
            )
            Text(
                text = Utils.formatCurrencyBRL(totalGeral),
                color = brand600,
                style = typography.labelMedium
            )
        }
    }
}

/**
 * Draws a title row, with an optional Detalhes link on the right, followed by one
 * description/value row per entry in items. An empty items list leaves only the title row.
 */
@Composable
fun CardVehicleDebitItem(
    modifier: Modifier = Modifier,
    title: String,
    items: List<CardVehicleDebitItemDescription>,
    isDisabledDetail: Boolean? = false,
    onNavigateDetail: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(neutral100)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = title,
                style = typography.labelMedium
            )
            // The details link is shown only when explicitly enabled (null hides it too)
            if (isDisabledDetail == false) {
                Text(
                    text = "Detalhes",
                    modifier = Modifier.clickable(onClick = onNavigateDetail),
                    color = brand600,
                    style = typography.labelXSmall
                )
            }
        }

        items.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Capping the description at 60% of the row width makes long text wrap instead of
                // pushing the value off the edge.
                Text(
                    item.description,
                    modifier = Modifier
                        .fillMaxWidth(0.6f),
                    style = typography.labelMedium.copy(fontSize = 12.sp, fontWeight = FontWeight.Normal, lineHeight = 18.sp),
                    color = neutral600
                )

                Text(
                    item.value,
                    color = neutral900,
                    style = typography.labelMedium,
                    modifier = Modifier.align(Alignment.Top)
                )
            }
        }
    }
}

/**
 * IDE-only preview with three sample debits and no-op navigation callbacks. Which rows appear
 * depends on how each sample's tipoServico compares with the DebitType type values.
 */
@Preview()
@Composable
private fun CardVehicleDebitsPreview() {
    CardVehicleDebits(
        debits = arrayListOf(
            Debits(5, "Licenciamento", 160.22, null, 2024, null, null, null, null),
            Debits(6, "IPVA", 11088.30, 2024, cota = null, autoInfracao = null, nomeOrgao = null, dataInfracao = null),
            Debits(
                7,
                "Multa Milt",
                88.38,
                2024,
                cota = null,
                nomeOrgao = "D.E.R.",
                dataInfracao = "2024-08-13",
                autoInfracao = "5A4980906"
            ),
        ),
        onNavigateIPVADetail = {},
        onNavigateMultasDetail = {}
    )
}
