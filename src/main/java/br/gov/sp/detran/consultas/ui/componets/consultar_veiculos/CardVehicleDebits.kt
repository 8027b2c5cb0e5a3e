/*
 * Renders a vehicle's debits as a card with three sections: IPVA, fines (Multas) and licensing.
 * CardVehicleDebits reads the stored user's cpf, sorts the included response records by type, and
 * builds one CardVehicleDebitItem per section. Whether a section is pending depends only on which
 * record types are present, while the amounts shown come from vehicle.meta. Each section's Pix
 * action builds a GenerateQrCodeIncludedAttributes with its own service code plus cpf, renavam and
 * placa, and passes it to the caller's onNavigatePayment. CardVehicleDebitItem lays out the badge
 * or detail link, the due-date row, the amount rows and the pay button.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import android.app.Application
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.dao.LoginDao
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.TypeEnum
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.Veiculo
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock.mockVeiculoIncluded
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.mock.mockVeiculos
import br.gov.sp.detran.consultas.ui.model.consultar_veiculos.response.VeiculoResponseIncluded
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.CodigoServicoEnum
import br.gov.sp.detran.consultas.ui.model.pagamentos.request.GenerateQrCodeIncludedAttributes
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

import java.util.Locale

@Composable
fun CardVehicleDebits(
    modifier: Modifier = Modifier,
    onNavigateIPVADetail: () -> Unit,
    onNavigateMultasDetail: () -> Unit,
    onNavigatePayment: (attributes: GenerateQrCodeIncludedAttributes) -> Unit,
    vehicle: Veiculo?,
    temRestricoes: Boolean,
    included: List<VeiculoResponseIncluded>
) {
    // The cpf is read once per composition through a LoginDao built on the application context. It
    // is null when getUser returns no user, and that null goes unchanged into every payment
    // payload below.
    val context = LocalContext.current
    val db = LoginDao(context.applicationContext as Application)
    val cpf = db.getUser()?.cpf

    // Only the first licensing record is used. Its presence, not its amount, makes the licensing
    // section pending, and its vencimento supplies the year label and the due date.
    val totalDebitos: VeiculoResponseIncluded? = included.firstOrNull { it.type == TypeEnum.DEBITOS_LICENCIAMENTO.type }
    // These lists are only tested for emptiness. IPVA records make the IPVA section pending and
    // MILT records make Multas pending. RENAINF records only affect the licensing button.
    val temDebitos = included.filter { include -> include.type == TypeEnum.DEBITOS_IPVA.type }
    val temInfracoes = included.filter { include ->  include.type == TypeEnum.DEBITOS_MILT.type }
    val temMultasRenain = included.filter { include -> include.type == TypeEnum.DEBITOS_RENAINF.type }
    // Licensing can only be paid once no IPVA, MILT or RENAINF debits remain
    val disabledButtonLicenciamento = temDebitos.isNotEmpty() || temInfracoes.isNotEmpty() || temMultasRenain.isNotEmpty()
    val totalDebitosRenainfLabel = "Total de débitos fora do sistema estadual de multa"
    // Rows appear in insertion order: the RENAINF total first when present, then the MILT total,
    // which is always added.
    val filterItemsDebitosMult = mutableListOf<CardVehicleDebitItemDescription>()

    // A null vehicle, meta or value falls back to 0.0, so the row still shows a formatted zero
    // amount rather than being dropped.
    val totalDebitosRenain = CardVehicleDebitItemDescription(
        totalDebitosRenainfLabel,
        value = Utils.formatCurrencyBRL(vehicle?.meta?.valorDebitosRenainf ?: 0.0)
    )

    val totalDebitosInfracoes = CardVehicleDebitItemDescription(
        description = "Total de débitos que podem ser pagos com Pix",
        value = Utils.formatCurrencyBRL(vehicle?.meta?.valorDebitosMILT ?: 0.0)
    )

    // The identity check against null acts like != null here. The RENAINF row is added only when
    // meta reports a value for it, even if that value is zero.
    if(vehicle?.meta?.valorDebitosRenainf !== null) {
        filterItemsDebitosMult.add(element = totalDebitosRenain)
    }

    filterItemsDebitosMult.add(element = totalDebitosInfracoes)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(color = Neutral100)
            .border(
                width = 1.dp,
                color = Neutral400,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = "Débitos do veículo",
            style = typography.heading6,
            modifier = modifier
                .padding(horizontal = 16.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The IPVA section always has exactly this one row. It is shown only while IPVA records
        // exist.
        val filterItemsDebitosIpva = listOf(
            CardVehicleDebitItemDescription(
                "Total de débitos do IPVA",
                Utils.formatCurrencyBRL(vehicle?.meta?.valorDebitosIPVA ?: 0.0)
            ),
        )
        // The IPVA and Multas buttons are never disabled; they appear only when their section is
        // pending.
        CardVehicleDebitItem(
            title = "IPVA",
            items = filterItemsDebitosIpva,
            isPeding = temDebitos.isNotEmpty(),
            disabledButton = false,
            onNavigateDetail = onNavigateIPVADetail,
            onNavigatePayment = {
                val payloadDebitosIpva = GenerateQrCodeIncludedAttributes(
                    codigoservico = CodigoServicoEnum.IPVA.value,
                    cpf = cpf,
                    renavam = vehicle?.attributes?.renavam,
                    placa =  vehicle?.attributes?.placa
                )
                onNavigatePayment(payloadDebitosIpva)
            }
        )
        HorizontalDivider(color=Neutral300)

        // Pending here depends on MILT records alone. A vehicle with only RENAINF records shows
        // Multas as Regular, and the RENAINF row is then not drawn.
        CardVehicleDebitItem(
            title = "Multas",
            items = filterItemsDebitosMult,
            isPeding = temInfracoes.isNotEmpty(),
            disabledButton = false,
            onNavigateDetail = onNavigateMultasDetail,
            onNavigatePayment = {
                val payloadDebitosMilt = GenerateQrCodeIncludedAttributes(
                    codigoservico = CodigoServicoEnum.MULTAS_TRANSITO_MILT.value,
                    cpf = cpf,
                    renavam = vehicle?.attributes?.renavam,
                    placa =  vehicle?.attributes?.placa
                )
                onNavigatePayment(payloadDebitosMilt)
            },
        )

        HorizontalDivider(color=Neutral300)

        // Takes the text before the first hyphen, which is the year for a vencimento shaped like
        // YYYY-MM-DD. With no licensing record, ano is null and the template would print "null".
        // The row is hidden in that case because the section is not pending.
        val ano = totalDebitos?.attributes?.vencimento?.split("-")?.get(0)
        val filterItemsLicenciamento = listOf(
            CardVehicleDebitItemDescription(
                "Valor da taxa de licenciamento de veículo $ano (em conformidade com a Lei nº 15.266/2013).",
                Utils.formatCurrencyBRL(vehicle?.meta?.valorDebitosLicenciamento ?: 0.0)
            ),
        )
        // The fallback keeps formatDate and isDateOlderThanCurrent fed with a non-null string. It
        // is used only when totalDebitos is null, so the section is not pending and neither the
        // due-date row nor the Vencido badge is drawn.
        val emitidoEm = totalDebitos?.attributes?.vencimento ?: "0000-00-00"

        // Licensing passes isDetail = false, so it never shows a Detalhes link. Its button is
        // disabled by the debit rule above.
        CardVehicleDebitItem(
            title = "Licenciamento",
            items = filterItemsLicenciamento,
            isPeding = totalDebitos !== null,
            expire = Utils.formatDate(emitidoEm),
            isExpire = Utils.isDateOlderThanCurrent(emitidoEm),
            isDetail = false,
            disabledButton = disabledButtonLicenciamento,
            onNavigateDetail = {},
            onNavigatePayment = {
                if (!disabledButtonLicenciamento) {
                    // The guard repeats the disabled check, so this callback sends no payload
                    // while other debits remain, whatever the Button does with clicks when
                    // disabled.
                    val payloadLicenciamento = GenerateQrCodeIncludedAttributes(
                        codigoservico = CodigoServicoEnum.LICENCIAMENTO_VEICULO.value,
                        cpf = cpf,
                        renavam = vehicle?.attributes?.renavam,
                        placa =  vehicle?.attributes?.placa
                    )
                    onNavigatePayment(payloadLicenciamento)
                }
            }
        )
        // The note appears only when both IPVA and MILT records exist. With just one of them, or
        // with only RENAINF records, the licensing button is disabled without this note.
        if(
            temDebitos.isNotEmpty()
            && temInfracoes.isNotEmpty()
        ) {
            HorizontalDivider(color=Neutral300)

            Row(
                modifier = Modifier.padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = "Informação",
                    tint = Neutral600
                )

                Text(
                    "Para liberar o pagamento do licenciamento, é preciso que todos os débitos do veículo tenham sido pagos.",
                    color = Neutral600,
                    style = typography.labelMedium.copy(
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }
}

/**
 * One label/amount row of a section. The value is already formatted text, so the item composable
 * does no number formatting.
 */
data class CardVehicleDebitItemDescription (
    val description: String,
    val value: String
)

/**
 * When isPeding is false, only the title and a Regular badge are drawn. When it is true, the right
 * side shows Vencido if isExpire is true, otherwise Detalhes if isDetail is true, otherwise
 * nothing. The due-date row, amount rows and Pix button follow.
 */
@Composable
fun CardVehicleDebitItem(
    modifier: Modifier = Modifier,
    title: String,
    items: List<CardVehicleDebitItemDescription>,
    expire: String? = null,
    isPeding: Boolean,
    isExpire: Boolean? = false,
    isDetail: Boolean = true,
    disabledButton: Boolean? = false,
    onNavigateDetail: () -> Unit,
    onNavigatePayment: () -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(color = Neutral100)
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                title,
                style = typography.labelMedium
            )
            if (!isPeding) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(color = Success400)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        style = typography.labelSmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp,
                            lineHeight = 18.sp,
                        ),
                        text = "Regular".uppercase(Locale.ROOT),
                        color = Success600
                    )
                }
            }

            // Because isExpire is nullable, comparing it with true treats null as not expired.
            // Vencido takes precedence, so an expired pending section loses its Detalhes link.
            if (isExpire == true && isPeding) {
                Box(
                    modifier = Modifier
                        .clip(RoundedCornerShape(6.dp))
                        .background(color = Error400)
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    Text(
                        text = "Vencido".uppercase(Locale.ROOT),
                        color = Error600,
                        style = typography.labelSmall.copy(
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 10.sp,
                            lineHeight = 18.sp,
                        ),
                    )
                }
            } else if (isPeding && isDetail) {
                Text(
                    text = "Detalhes",
                    color = Brand600,
                    style = typography.labelXSmall,
                    modifier = Modifier.clickable(onClick = onNavigateDetail)
                )
            }
        }

        // Only the licensing section passes expire, so this row appears there alone, and only
        // while that section is pending.
        if (!expire.isNullOrEmpty() && isPeding) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    "Vencimento",
                    color = Neutral600,
                    style = typography.labelMedium.copy(
                        fontWeight = FontWeight.Normal,
                        fontSize = 12.sp,
                        lineHeight = 18.sp
                    ),
                )
                Text(
                    expire,
                    color = Neutral900,
                    style = typography.labelSmall
                )
            }
        }

        if (isPeding) {
            // The description is capped at 60% of the row width so it wraps before reaching the
            // amount. The amount is aligned to the top so it stays beside the first line of a
            // wrapped description.
            items.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        item.description,
                        modifier = Modifier.fillMaxWidth(.6f),
                        color = Neutral600,
                        style = typography.labelMedium.copy(
                            fontWeight = FontWeight.Normal,
                            fontSize = 12.sp,
                            lineHeight = 18.sp
                        ),
                    )
                    Text(
                        item.value,
                        modifier = Modifier.align(Alignment.Top),
                        color = Neutral900,
                        style = typography.labelMedium
                    )
                }
            }
            // The button is right-aligned at a fixed size, and a null disabledButton is treated as
            // enabled.
            Button(
                text = "Pagar com Pix",
                modifier = Modifier
                    .width(170.dp)
                    .height(38.dp)
                    .align(Alignment.End),
                backgroundColor = Brand600,
                contentColor = Neutral100,
                onClick = onNavigatePayment,
                isDisabled = disabledButton ?: false,
            )
        }
    }
}

/**
 * Uses the second mock vehicle with the mock included records, so sections whose record types
 * appear in that list render as pending.
 */
@Preview
@Composable
private fun CardVehicleDebitsPreview(){
    CardVehicleDebits(
        vehicle = mockVeiculos.data[1],
        onNavigateIPVADetail = {},
        onNavigateMultasDetail = {},
        onNavigatePayment = {},
        temRestricoes = true,
        included = mockVeiculoIncluded,
    )
}

/**
 * An empty included list makes every section non-pending. Each one then shows only its title and
 * the Regular badge, and the info note is hidden.
 */
@Preview
@Composable
private fun CardVehicleDebitsNotPedingPreview(){
    CardVehicleDebits(
        vehicle = mockVeiculos.data[0],
        onNavigateIPVADetail = {},
        onNavigateMultasDetail = {},
        onNavigatePayment = {},
        temRestricoes = false,
        included = emptyList(),
    )
}
