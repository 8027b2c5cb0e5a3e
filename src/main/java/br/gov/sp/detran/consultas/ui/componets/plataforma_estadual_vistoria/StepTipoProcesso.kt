/*
 * Describes the step with stepView 0 of the inspection payment flow and draws its UI: a StepConfig
 * holding the header, the question and the TIPO_PROCESSO content type, a list of process-type
 * cards and a Continuar button. The cards read state.data.type to decide which one is active, and
 * a click reports the choice to the caller as a TypeEnum and SubTypeEnum pair. The button reads
 * the same field and stays disabled until a type is set, so the card choice must reach the state
 * before the step can advance.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.SubTypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100

/**
 * The header and question are fixed Portuguese strings, and the content and action slots are
 * filled from ComposableSingletonsStepTipoProcessoKt.
 */
val stepTipoProcesso = StepConfig(
    headerTitle = "Pagar Vistoria Veicular",
    title = "A vistoria que você precisa realizar é para qual tipo de processo?",
    contentType = StepContentType.TIPO_PROCESSO,
    stepView = 0,
    content = ComposableSingletonsStepTipoProcessoKt.lambda_1,
    action = ComposableSingletonsStepTipoProcessoKt.lambda_2
)

@Composable
fun StepTipoProcessoContent(
    state: PagarVistoriaVeicularUiState,
    onAction: (TypeEnum, SubTypeEnum) -> Unit
) {
    // The cards are stacked 24dp apart and centred horizontally, with 16dp of padding on each
    // side.
    Column(
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {

        // Only "Classificação de Monta" reacts to clicks; the other options are shown dimmed.
        CardSelect(
            title = "Compra e Venda de Veículo",
            description = "Compra e venda de veículo ou regularização após bloqueio por infração de trânsito.",
            iconRes = R.drawable.ic_car_reconv,
            isActive = state.data.type == TypeEnum.COMPRA_VENDA_VEICULO,
            mostAccessed = true,
            onPress = {},
            modifier = Modifier.alpha(0.5f)
        )
        // Each card compares state.data.type with its own TypeEnum value, so at most one card is
        // shown active at a time, and none when the type is null.
        CardSelect(
            title = "Mera Identificação",
            description = "Transferência para seguradoras, instituições financeiras, baixa de veículo ou preparação para leilão.",
            iconRes = R.drawable.ic_car_check,
            isActive = state.data.type == TypeEnum.MERA_IDENTIFICACAO,
            onPress = {},
            modifier = Modifier.alpha(0.5f)
        )
        // A press sends CLASSIFICACAO_MONTA as both the type and the subtype. Once the caller
        // stores it in state.data.type, this card turns active and the Continuar button is
        // enabled.
        CardSelect(
            title = "Classificação de Monta",
            description = "Classificação de monta para empresas de seguro.",
            iconRes = R.drawable.ic_car_search,
            isActive = state.data.type == TypeEnum.CLASSIFICACAO_MONTA,
            onPress = {
                onAction(TypeEnum.CLASSIFICACAO_MONTA, SubTypeEnum.CLASSIFICACAO_MONTA)
            }
        )
        CardSelect(
            title = "Outros",
            description = "Situações adicionais que não se enquadram nas categorias iniciais.",
            iconRes = R.drawable.ic_car_traffic,
            isActive = state.data.type == TypeEnum.OUTROS,
            onPress = {},
            modifier = Modifier.alpha(0.5f)
        )

        Spacer(modifier = Modifier.height(75.dp))
    }
}

@Composable
fun StepTipoProcessoButton(
    state: PagarVistoriaVeicularUiState,
    onAction: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(16.dp)
    ) {
        // isDisabled is true while state.data.type is null, for example before any card is
        // pressed. After CLASSIFICACAO_MONTA is chosen it becomes false, and a click then calls
        // onAction.
        Button(
            text = "Continuar",
            onClick = onAction,
            backgroundColor = brand600,
            contentColor = neutral100,
            isDisabled = state.data.type == null
        )
    }
}
