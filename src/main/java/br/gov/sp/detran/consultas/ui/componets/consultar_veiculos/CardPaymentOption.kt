/*
 * Renders a tappable card that offers one payment option for a single debt entry, with a
 * full-payment layout or an installment layout chosen from the entry's cota. The caller owns
 * selection: it passes the currently selected cota number and an onPress callback, and the card
 * highlights itself only when its own cota equals that number. Padding adapts to the system font
 * scale, and the amount shown comes from the entry's valor. Two previews build sample entries with
 * different selected cota values.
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.pagamentos.CotaEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncluded
import br.gov.sp.detran.consultas.ui.model.pagamentos.DebitoIncludedAttributes
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * Stateless and controlled by the caller, so tapping only calls onPress and the highlight changes
 * only when the caller recomposes with a new isCotaSelected; with the default null, an entry whose
 * cota is also null compares equal and is drawn as selected.
 */
@Composable
fun CardPaymentOption(
    modifier: Modifier = Modifier,
    debito: DebitoIncluded,
    isCotaSelected: Int? = null,
    onPress: () -> Unit
) {
    val context = LocalContext.current
    val fontScale = context.resources.configuration.fontScale
    // A scale above 1.0, such as 1.3, takes the tighter padding below, while 1.0 or less keeps the
    // default.
    val isUsedFontScale = fontScale > 1f

    // This single flag drives the border width of 1.5dp against 1dp, the border color, and the
    // icon tint, so all three always change together.
    val isSelected = debito.attributes.cota == isCotaSelected

    // The clip and the border use the same 16dp rounded shape, so the outline follows the clipped
    // corners.
    Card(
        modifier =
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(16.dp))
                .background(neutral100)
                .border(
                    width = if (isSelected) 1.5.dp else 1.dp,
                    color = if (isSelected) brand600 else neutral400,
                    shape = RoundedCornerShape(16.dp)
                ),
        onClick = onPress
    ) {
        // Enlarged system fonts get a tighter padding
        val paddingModifier = if (isUsedFontScale) {
            // With enlarged fonts the sides shrink from 32dp to 16dp and top and bottom from 32dp
            // to 24dp, which leaves more width for larger text.
            Modifier.padding(horizontal = 16.dp, vertical = 24.dp)
        } else {
            Modifier.padding(32.dp)
        }

        // Any cota above PARCELA_6.value shows the single full-payment layout; a null cota or one
        // at or below that value falls through to the installment layout.
        if(debito.attributes.cota != null && debito.attributes.cota > CotaEnum.PARCELA_6.value)
        {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(neutral100)
                    .background(neutral100)
                    .then(paddingModifier),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_dollar), contentDescription = "Moeda" , tint = if (isSelected) brand600 else neutral600)
                    Text(text = "Total", style = typography.labelSmall)
                }

                Text(text = "Efetue o pagamento do valor total por Pix", color = neutral600, style = typography.paragraphXSmall)

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The valor is turned to text and parsed back to a Double before BRL
                    // formatting, so a value whose text is not numeric throws
                    // NumberFormatException, and a null valor shows an empty line.
                    Text(text = debito.attributes.valor?.let { Utils.formatCurrencyBRL(it.toString().toDouble()) } ?: "", style = typography.labelSmall)
                }
            }
        }else{
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(neutral100)
                    .background(neutral100)
                    .then(paddingModifier),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(painter = painterResource(id = R.drawable.ic_dollar), contentDescription = "Calendário" , tint = if (isSelected) brand600 else neutral600)
                    Text(text = "Parcelado", style = typography.labelSmall)
                }

                // The cota is written as an ordinal with the ª suffix, so a cota of 2 reads as the
                // 2ª parcela.
                Text(text = "Efetue o pagamento da ${debito.attributes.cota}ª parcela por Pix", color = neutral600, style = typography.paragraphXSmall)

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(text = debito.attributes.valor?.let { Utils.formatCurrencyBRL(it.toString().toDouble()) } ?: "", style = typography.labelSmall)
                }
            }
        }
    }
}

@Preview
@Composable
private
/**
 * Builds the entry from positional attributes and marks cota 0 as selected, so the border is
 * highlighted only if this entry's cota is 0; the empty trailing lambda is the onPress, so taps in
 * the preview do nothing.
 */
fun CardVehicleIntegralPreview() {
    CardPaymentOption(
        debito = DebitoIncluded(
            "debitos-ipva",
            "243e4e5d-77f2-4dfd-9c49-f2e60526b771",
            DebitoIncludedAttributes(
                2025,
                "2025-02-21",
                1500.00,
                0,
                7,
                "Pagamento Integral",
                "Sem Desconto"
            )
        ),
        isCotaSelected = 0
    ) {

    }
}

@Preview
@Composable
private
/**
 * Same as the other preview but with cota 2 selected, so the highlight appears when the entry's
 * own cota is 2.
 */
fun CardVehicleParcelamentoPreview() {
    CardPaymentOption(
        debito = DebitoIncluded(
            "debitos-ipva",
            "243e4e5d-77f2-4dfd-9c49-f2e60526b771",
            DebitoIncludedAttributes(
                2025,
                "2025-02-13",
                1500.00,
                5,
                2,
                "Pagamento Parcelado",
                "null"
            )
        ),
        isCotaSelected = 2
    ) {

    }
}
