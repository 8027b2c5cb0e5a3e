/*
 * Renders a rounded, bordered card of driver's licence details from a CardDriverInformationData.
 * CardDriverInformation lays out a heading and six labelled rows, each built by
 * CardDriverInformationItem. The item shows a title above a value, either as plain text or as a
 * coloured status badge. It optionally ends with a divider line. The preview at the end feeds
 * sample data through the same path.
 */
package br.gov.sp.detran.consultas.ui.componets.pontos_cnh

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
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.model.dashboard.StatusCNHEnum
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.success400
import br.gov.sp.detran.consultas.ui.theme.success600
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun CardDriverInformation(
    modifier: Modifier = Modifier,
    data: CardDriverInformationData
) {
    // The modifier order matters: clip comes before background so the fill takes the 16dp rounded
    // shape, and padding comes last so the 16dp inset falls inside the border.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape = RoundedCornerShape(16.dp))
            .background(color = neutral100)
            .border(
                width = 1.dp,
                color = neutral400,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(all = 16.dp)

    ) {
        // spacedBy(8.dp) also spaces the Spacer below. The heading is therefore separated from the
        // first row by 8 + 8 + 8 = 24dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = neutral100),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                text = "Informações do condutor",
                style = typography.heading6
                    .copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 21.79.sp
                    )
            )
            Spacer(modifier = Modifier.height(8.dp))
            CardDriverInformationItem(
                title = "Número de registro",
                value = data.numeroRegistro
            )
            CardDriverInformationItem(
                title = "Categoria",
                value = data.categoria
            )
            // Only this row sets isBadge. The raw status string is passed so the item can compare
            // it with StatusCNHEnum.ATIVO.value.
            CardDriverInformationItem(
                title = "Status da CNH",
                value = data.statusCNH,
                isBadge = true
            )
            CardDriverInformationItem(
                title = "Nome",
                value = data.nome
            )
            // The CPF goes through Utils.maskCpf before display, while every other row shows its
            // field unchanged.
            CardDriverInformationItem(
                title = "CPF",
                value = Utils.maskCpf(data.cpf)
            )
            // The divider is turned off for the last row, so the card ends without a trailing line
            // under Município.
            CardDriverInformationItem(
                title = "Município",
                value = data.municipio,
                isDivider = false
            )
        }
    }
}

/**
 * Each row is a Column with 4dp gaps between the title, the value and the optional divider.
 */
@Composable
fun CardDriverInformationItem(
    modifier: Modifier = Modifier,
    title: String,
    value: String,
    isBadge: Boolean? = false,
    isDivider: Boolean? = true
) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(
            text = title,
            color = neutral600,
            style = typography.labelSmall
        )
        // The flags are nullable and checked with == true, so passing null behaves like false.
        if (isBadge == true) {
            // The match is an exact, case-sensitive comparison on the original value, made before
            // uppercase() is applied for display. Only that match gets the success colours. Any
            // other string, including an empty one, gets the error colours for both background and
            // text.
            Text(
                text = value.uppercase(),
                modifier = Modifier
                    .clip(RoundedCornerShape(16.dp))
                    .background(if (value == StatusCNHEnum.ATIVO.value) success400 else error400)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                color = if (value == StatusCNHEnum.ATIVO.value) success600 else error600,
                style = typography.tagXSmall
            )
        } else {
            Text(
                text = value,
                color = neutral900,
                style = typography.paragraphXSmall.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 21.sp
                )
            )
        }
        // Even though the default is true, an explicit null hides the divider here.
        if (isDivider == true) {
            // The 4dp top padding is added to the Column's 4dp spacing, which gives 8dp between
            // the value and the line.
            HorizontalDivider(
                modifier = Modifier
                    .padding(
                        start = 0.dp,
                        top = 4.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    ),
                color = neutral300
            )
        }
    }
}

/**
 * The preview passes "ativo" as the status, so whether the badge shows success or error colours
 * depends on StatusCNHEnum.ATIVO.value matching that exact string.
 */
@Preview(showBackground = true)
@Composable
private fun CardDriverInformationPreview() {
    CardDriverInformation(
        data = CardDriverInformationData(
            numeroRegistro = "01234567890",
            categoria = "AB",
            statusCNH = "ativo",
            nome = "Joana Exemplo",
            cpf = "12345678909",
            municipio = "São Paulo"
        )
    )
}
