/*
 * Shows, below the licensing data, a panel with the formatted debit total, a Pix button that is
 * always present and a CRLV-e download button that is conditional. The panel only renders: both
 * buttons pass their taps unchanged to the caller's callbacks. The rounded top corners come from
 * clip, background and border applied in that order on the same 24 dp top-rounded shape.
 */
package br.gov.sp.detran.consultas.ui.componets.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.licenciamento.VeiculoStatus
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * The action panel below the licensing data: the debits total and the Pix payment. A licence
 * about to expire ("A vencer") still has last year's CRLV-e, so the owner also gets a button to
 * download it; a vehicle of another owner does not.
 */
@Composable
fun BottomAction(
    modifier: Modifier = Modifier,
    vehicleStatus: String?,
    totalPrice: Double,
    isExternalVehicle: Boolean,
    onPagarComPixClick: () -> Unit,
    onBaixarCRLVClick: () -> Unit,
) {
    // The caller's modifier is extended, not replaced, so its settings apply first. Padding comes
    // last, so the 32 dp vertical inset sits inside the 2 dp border.
    Column(
        modifier = modifier.fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(neutral100)
            .border(2.dp, neutral300, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .padding(horizontal = 16.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "Total de débitos",
                style = typography.labelMedium,
            )

            // The total is formatted on each recomposition, and a total of zero is still shown as
            // an amount next to the Pix button.
            Text(
                text = Utils.formatCurrencyBRL(totalPrice),
                color = brand600,
                style = typography.labelMedium,
            )
        }

        Button(
            text = "Pagar com Pix",
            iconResId = R.drawable.icon_pix,
            onClick = onPagarComPixClick,
        )

        // Compared with the status string of VeiculoStatus.VENCER. A null or any other status
        // hides the button, and so does isExternalVehicle being true even when the status matches.
        if (vehicleStatus == VeiculoStatus.VENCER.status && !isExternalVehicle) {
            Button(
                text = "Baixar CRLV-e",
                iconResId = R.drawable.icon_emitir_crlv,
                backgroundColor = neutral100,
                borderColor = neutral400,
                contentColor = neutral900,
                onClick = onBaixarCRLVClick,
            )
        }
    }
}
