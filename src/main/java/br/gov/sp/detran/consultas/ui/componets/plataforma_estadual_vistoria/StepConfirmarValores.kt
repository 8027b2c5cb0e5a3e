/*
 * Defines the confirm-values step of the vehicle inspection payment: the step configuration, the
 * card that lists the vehicle and the fee, and the button that starts the Pix charge. Both
 * composables read the same PagarVistoriaVeicularUiState. The card prefers data returned in the
 * inspection response and falls back to what the user typed, while the button is enabled only once
 * that response carries a tariff. Rows are drawn by a private helper that puts a divider under
 * each row unless told not to.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral300
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.neutral600
import br.gov.sp.detran.consultas.ui.theme.neutral900
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * Confirmação dos valores: o veículo encontrado em DADOS_VEICULOS e a tarifa da vistoria, antes de
 * gerar a cobrança Pix.
 */
val stepConfirmarValores = StepConfig(
    headerTitle = "Pagar Vistoria Veicular",
    title = "Confira os dados e o valor da vistoria antes de pagar",
    contentType = StepContentType.CONFIRMAR_VALORES,
    stepView = 2,
    content = ComposableSingletonsStepConfirmarValoresKt.`lambda-1`,
    action = ComposableSingletonsStepConfirmarValoresKt.`lambda-2`
)

/**
 * Shows the vehicle and fee summary. When the response has no body, plate and RENAVAM come from
 * the user's input, brand/model is left out and the fee row shows an empty value.
 */
@Composable
fun StepConfirmarValoresContent(state: PagarVistoriaVeicularUiState) {
    val body = state.response.vistoria?.result?.data?.body
    val veiculo = body?.veiculo

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(neutral100)
            .border(width = 1.dp, color = neutral400, shape = RoundedCornerShape(16.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // The response value wins over the typed one; with neither, the row still appears with an
        // empty string.
        ItemConfirmarValores("Placa", veiculo?.placa ?: state.data.placa.orEmpty())
        ItemConfirmarValores("Renavam", veiculo?.renavam ?: state.data.renavam.orEmpty())
        // Optional rows: brand/model only when the response has it, inspection type only when the
        // user picked one.
        veiculo?.marcaModelo?.let { ItemConfirmarValores("Marca / Modelo", it) }
        state.data.type?.let { ItemConfirmarValores("Tipo de vistoria", it.value) }
        // The fee row is last, so it drops the divider; a missing tariff leaves the value empty
        // rather than hiding the row.
        ItemConfirmarValores(
            "Valor da vistoria",
            body?.tarifa?.let { Utils.formatCurrencyBRL(it.valor) }.orEmpty(),
            isDivider = false
        )
    }
}

/**
 * One label/value pair; isDivider draws a rule below it, and the caller passes false for the final
 * row.
 */
@Composable
private fun ItemConfirmarValores(label: String, value: String, isDivider: Boolean = true) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(label, style = typography.labelSmall, color = neutral600)
        Text(
            value,
            style = typography.paragraphXSmall.copy(fontSize = 14.sp, fontWeight = FontWeight.Normal, lineHeight = 21.sp),
            color = neutral900
        )
        if (isDivider) {
            HorizontalDivider(modifier = Modifier.padding(top = 4.dp), color = neutral300)
        }
    }
}

/**
 * The step's action area, separate from the content card; onButtonClick can only fire while the
 * tariff check below leaves the button enabled.
 */
@Composable
fun StepConfirmarValoresButton(
    state: PagarVistoriaVeicularUiState,
    onButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Without the vehicle's tariff there is nothing to charge.
        Button(
            text = "Gerar código Pix",
            borderColor = Color.Transparent,
            backgroundColor = brand600,
            contentColor = neutral100,
            isDisabled = state.response.vistoria?.result?.data?.body?.tarifa == null,
            onClick = onButtonClick
        )
    }
}
