/*
 * Renders a vehicle's debits card (vehicle inspection, IPVA, fines and licensing) as a rounded
 * bordered column whose sections are separated by dividers. CardVehicleDebits builds each
 * section's label/value rows and hands them, along with status flags and navigation callbacks, to
 * CardVehicleDebitItem. CardVehicleDebitItem uses the isPeding flag to choose between a compact
 * "Regular" header and a fuller layout with a status tag or details link, due date, value rows and
 * a Pix payment button. Only the licensing value is read from the vehicle; the other amounts are
 * formatted from zero. Two previews render the card with entries from mockVeiculos.
 */
package br.gov.sp.detran.consultas.ui.componets.meus_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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

import br.gov.sp.detran.consultas.ui.componets.CustomButton
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.VeiculoMeta
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock.mockVeiculos
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Error400
import br.gov.sp.detran.consultas.ui.theme.Error600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral300
import br.gov.sp.detran.consultas.ui.theme.Neutral400
import br.gov.sp.detran.consultas.ui.theme.Neutral600
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.Success400
import br.gov.sp.detran.consultas.ui.theme.Success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * Exibe uma lista de débitos de um veículo, incluindo IPVA, multas e licenciamento.
 */
@Composable
fun CardVehicleDebits(
    modifier: Modifier = Modifier,
    onNavigateIPVADetail: () -> Unit,
    onNavigateMultasDetail: () -> Unit,
    onNavigatePayment: () -> Unit,
    vehicle: Veiculo?
) {

    // Null-safe access, so a null vehicle or a vehicle without meta leaves meta null and the
    // licensing value falls back to zero below.
    val meta: VeiculoMeta? = vehicle?.meta
    // Clipping comes before background so the fill stays inside the 16dp rounded corners, and the
    // border uses the same shape to match. Only vertical padding is applied here, so the dividers
    // span the full card width while each item adds its own 16dp horizontal padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Neutral100)
            .border(1.dp, Neutral400, RoundedCornerShape(16.dp))
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {

        // Título
        Text(
            text = "Débitos do veículo",
            modifier = modifier.padding(horizontal = 16.dp),
            style = typography.heading6.copy(
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 21.79.sp,
            ),
        )

        // Because the column uses spacedBy(8.dp), this 8dp spacer also gets an 8dp gap on each
        // side, leaving 24dp between the title and the first item.
        Spacer(modifier = Modifier.height(8.dp))


        // With isPeding false, the item shows only its title and the "Regular" tag, so the
        // description rows and the payment button passed here are not rendered. Its detail
        // callback is onNavigateIPVADetail.
        CardVehicleDebitItem(
            title = "Inspeção veicular",
            items = listOf(
                CardVehicleDebitItemDescription(
                    description = "Situação da inspeção veicular",
                    value = Utils.formatCurrencyBRL(0.0)
                )
            ),
            isPeding = false,
            disabledButton = false,
            onNavigateDetail = onNavigateIPVADetail,
            onNavigatePayment = onNavigatePayment,
        )

        // Divider between sections, drawn edge to edge because the card has no horizontal padding.
        HorizontalDivider(color = Neutral300)


        // The value is formatted from the constant 0.0 and does not come from the vehicle data.
        CardVehicleDebitItem(
            title = "IPVA",
            items = listOf(
                CardVehicleDebitItemDescription(
                    description = "Situação do IPVA",
                    value = Utils.formatCurrencyBRL(0.0)
                )
            ),
            isPeding = false,
            disabledButton = false,
            onNavigateDetail = onNavigateIPVADetail,
            onNavigatePayment = onNavigatePayment
        )

        // Separates the IPVA section from the fines section.
        HorizontalDivider(color = Neutral300)

        // Two value rows are passed, and they are shown only when the item is pending. The detail
        // callback here is the fines one.
        CardVehicleDebitItem(
            title = "Multas",
            items = listOf(
                CardVehicleDebitItemDescription(
                    description = "Total de débitos fora do sistema estadual de multa",
                    value = Utils.formatCurrencyBRL(0.0)
                ),
                CardVehicleDebitItemDescription(
                    description = "Total de débitos que podem ser pagos com Pix",
                    value = Utils.formatCurrencyBRL(0.0)
                )
            ),
            isPeding = false,
            disabledButton = false,
            onNavigateDetail = onNavigateMultasDetail,
            onNavigatePayment = onNavigatePayment
        )


        // Separates the fines section from the licensing section.
        HorizontalDivider(color = Neutral300)

        // This is the only section that reads vehicle data: valorDebitosLicenciamento falls back
        // to 0.0 when the vehicle, its meta or the value is null. The due date and the isExpire
        // flag both come from the same fixed date string. isExpire is the result of
        // Utils.isDateOlderThanCurrent. The detail callback is a no-op.
        CardVehicleDebitItem(
            title = "Licenciamento",
            items = listOf(
                CardVehicleDebitItemDescription(
                    description = "Valor da taxa de licenciamento de veículo 2025 (em conformidade com a Lei nº 15.266/2013).",
                    value = Utils.formatCurrencyBRL(meta?.valorDebitosLicenciamento ?: 0.0)
                )
            ),
            expire = Utils.formatDate("2025-01-01"),
            isPeding = false,
            isExpire = Utils.isDateOlderThanCurrent(
                "2025-01-01"
            ),
            disabledButton = false,
            onNavigateDetail = {},
            onNavigatePayment = onNavigatePayment
        )
    }
}

/**
 * Item de débito individual
 */
@Composable
fun CardVehicleDebitItem(
    modifier: Modifier = Modifier,
    title: String,
    items: List<CardVehicleDebitItemDescription>,
    expire: String? = null,
    isPeding: Boolean,
    isExpire: Boolean? = false,
    disabledButton: Boolean? = false,
    onNavigateDetail: () -> Unit,
    onNavigatePayment: () -> Unit,
) {
    // The horizontal padding here provides the 16dp side inset that the outer card leaves out.
    // spacedBy puts 8dp between the header, the due-date row, each value row and the button.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Neutral100)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // SpaceBetween pushes the title to the left and whichever tag or link is shown to the
        // right edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth()
        ) {


            // The title is always shown, whatever the flags are.
            Text(
                text = title,
                style = typography.labelMedium
            )
            /* Tag de status */
            if (!isPeding) {
                // Green status tag shown only when the item is not pending. In that case none of
                // the rows below the header are rendered.
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Success400)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "Regular".uppercase(),
                        color = Success600,
                        style = typography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            }

            // isExpire is nullable, so it is compared with true and null counts as not expired.
            // Together with the check above, the header shows exactly one of three things:
            // "Regular" when the item is not pending, "Vencido" when it is pending and expired,
            // and the details link when it is pending and not expired. For example, isPeding =
            // true and isExpire = true shows only the red tag, so onNavigateDetail cannot be
            // reached from the header.
            if (isExpire == true && isPeding) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(Error400)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "Vencido".uppercase(),
                        color = Error600,
                        style = typography.labelSmall.copy(
                            fontSize = 10.sp,
                            fontWeight = FontWeight.SemiBold,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            } else if (isPeding) {
                // Only this text is clickable, and it calls onNavigateDetail.
                Text(
                    text = "Detalhes",
                    modifier = Modifier.clickable(onClick = onNavigateDetail),
                    color = Brand600,
                    style = typography.labelXSmall
                )
            }
        }

        // The safe call plus == true means a null or empty expire hides the due-date row, and the
        // row also needs the item to be pending. The smart cast then lets expire be used as a
        // non-null String below.
        if (expire?.isNotEmpty() == true && isPeding) {
            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.fillMaxWidth()
            ) {

                Text(
                    text = "Vencimento",
                    color = Neutral600,
                    style = typography.labelMedium.copy(
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        lineHeight = 18.sp,
                    ),
                )
                // Shows the already formatted due-date string as received, without formatting it
                // again.
                Text(
                    text = expire,
                    color = Neutral900,
                    style = typography.labelSmall
                )
            }
        }

        // Value rows and the payment button are rendered only for pending items.
        if (isPeding) {
            // Each description/value pair becomes one row. An empty list renders no rows but still
            // leaves room for the button.
            items.forEach { item ->
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.fillMaxWidth()

                ) {
                    // The description takes 60% of the row width and wraps inside it, leaving the
                    // rest for the value.
                    Text(
                        text = item.description,
                        modifier = Modifier.fillMaxWidth(0.6f),
                        color = Neutral600,
                        style = typography.labelMedium.copy(
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal,
                            lineHeight = 18.sp,
                        ),
                    )
                    // Top alignment keeps the value on the first line when the description wraps
                    // over several lines.
                    Text(
                        text = item.value,
                        modifier = Modifier.align(Alignment.Top),
                        color = Neutral900,
                        style = typography.labelMedium
                    )
                }
            }
            // The check is against false, so the button appears only for an explicit false. Both
            // true and null hide it.
            if (disabledButton == false) {
                CustomButton(
                    "Pagar com Pix",
                    null,
                    onClick = onNavigatePayment,
                    modifier = Modifier.align(Alignment.End),
                    backgroundColor = Brand600,
                    contentColor = Neutral100
                )
            }
        }
    }
}

/**
 * Preview of the card using the mock vehicle at index 1, which requires mockVeiculos.data to have
 * at least two entries.
 */
@Composable
@Preview(showBackground = true)
private fun CardVehicleDebitsPreview() {
    // The licensing value for this preview comes from this entry's meta.
    val veiculo = mockVeiculos.data[1]
    CardVehicleDebits(
        onNavigateIPVADetail = {},
        onNavigateMultasDetail = {},
        onNavigatePayment = {},
        vehicle = veiculo
    )
}

@Composable
@Preview(showBackground = true)
private fun CardVehicleDebitsNotPedingPreview() {
    // Uses the first mock vehicle and otherwise goes through the same path as the preview above.
    val veiculo = mockVeiculos.data[0]
    CardVehicleDebits(
        onNavigateIPVADetail = {},
        onNavigateMultasDetail = {},
        onNavigatePayment = {},
        vehicle = veiculo
    )
}
