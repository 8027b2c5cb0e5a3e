/*
 * Draws the bottom action area of a vehicle query screen and picks one of three layouts from the
 * flags temDebitos and temRestricoes. When neither flag is set, it shows a single certificate
 * button and returns early. Otherwise it shows a panel with rounded top corners holding the total
 * and the action buttons. It keeps no state of its own: the Pix switch mirrors
 * isCheckedAllPayments, reports toggles through onChangeCheckedAllPayments, and every button only
 * calls the navigation callback it was given.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.Switch
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

@Composable
fun BottomAction(
    modifier: Modifier = Modifier,
    temDebitos: Boolean,
    temRestricoes: Boolean,
    isCheckedAllPayments: Boolean,
    valorTotal: Double,
    onNavigateToPagamentoPix: () -> Unit,
    onNavigateToEmitirCertidao: () -> Unit,
    onNavigateToHome: () -> Unit,
    onChangeCheckedAllPayments: (Boolean) -> Unit,
) {
    // There are two color sets: the default set gives the outlined look, and the second set is
    // applied to the certificate button only when restrictions exist.
    val defaultButtonColor = neutral100
    val defaultContentButtonColor = neutral400
    val defaultBorderButtonColor = neutral900
    val disableButtonColor = brand600
    val disableContentButtonColor = neutral100
    val disableBorderButtonColor = neutral100

    // The layout follows from the two flags: with no debts and no restrictions, only the
    // certificate button appears; with debts but no restrictions, the switch, total, Pix button
    // and outlined certificate button appear; with restrictions, whether or not there are debts,
    // the total, the filled certificate button and the back-to-home button appear.
    if (!temDebitos && !temRestricoes) {
        Column(
            modifier = modifier.padding(16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Button(
                text = "Emitir certidão",
                iconResId = R.drawable.ic_article,
                onClick = onNavigateToEmitirCertidao,
            )
        }
        // Returning here keeps the panel below from being drawn as well.
        return
    }

    // The clip and the border use the same top-rounded shape, so the border follows the clipped
    // corners. The padding comes after the border, so the content sits inside it.
    Column(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(neutral100)
            .border(2.dp, neutral300, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The single-Pix switch is shown only without restrictions, the same condition that shows
        // the Pix button further down.
        if (!temRestricoes) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Pagar débitos com um único Pix",
                    style = typography.paragraphSmall
                )

                // The checked value belongs to the caller, so a toggle shows up only after the
                // caller recomposes with the new isCheckedAllPayments.
                Switch(
                    checked = isCheckedAllPayments,
                    onCheckedChange = {
                        onChangeCheckedAllPayments(it)
                    }
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelMedium,
            )

            // The total is shown in every panel layout, including the case where temDebitos is
            // false but restrictions exist.
            Text(
                text = Utils.formatCurrencyBRL(valorTotal),
                color = brand600,
                style = typography.labelMedium,
            )
        }

        if (!temRestricoes) {
            Button(
                text = "Pagar com Pix",
                iconResId = R.drawable.icon_pix,
                onClick = onNavigateToPagamentoPix,
            )
        }

        // With temRestricoes true, this button uses the brand600 fill with neutral100 content and
        // border. The same onClick is passed in both cases.
        Button(
            text = "Emitir certidão",
            iconResId = R.drawable.ic_article,
            backgroundColor = if (temRestricoes) disableButtonColor else defaultButtonColor,
            contentColor = if (temRestricoes) disableContentButtonColor else defaultContentButtonColor,
            borderColor = if (temRestricoes) disableBorderButtonColor else defaultBorderButtonColor,
            onClick = onNavigateToEmitirCertidao,
        )

        // Only the restrictions layout offers a way back to the home screen.
        if (temRestricoes) {
            Button(
                text = "Voltar para o início",
                iconResId = R.drawable.ic_arrow_back,
                backgroundColor = defaultButtonColor,
                contentColor = defaultContentButtonColor,
                borderColor = defaultBorderButtonColor,
                onClick = onNavigateToHome,
            )
        }
    }
}

@Preview(
    showBackground = false,
    backgroundColor = 0xFFFFFFFF,
    heightDp = 640,
    widthDp = 512,
    showSystemUi = false
)
@Composable
private fun BottomActionPreview() {
    Box(Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
            // The preview renders the restrictions layout. Because temRestricoes is true, the
            // switch and Pix button stay hidden even though isCheckedAllPayments is true.
            BottomAction(
                temDebitos = true,
                temRestricoes = true,
                isCheckedAllPayments = true,
                valorTotal = 100.00,

                onNavigateToPagamentoPix = {},
                onNavigateToEmitirCertidao = {},
                onNavigateToHome = {},
                onChangeCheckedAllPayments = {},
            )
        }
    }
}
