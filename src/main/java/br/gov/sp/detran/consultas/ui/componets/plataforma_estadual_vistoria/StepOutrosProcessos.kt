/*
 * Shows the "other processes" step of the vehicle inspection payment flow: four selectable cards
 * for specific process types, a warning that opens a confirmation bottom sheet for a catch-all
 * case, and a Continue button. `stepOutrosProcessos` bundles the header, title and content type
 * with the content and action slots. A card tap or the sheet's confirmation reports a
 * `TypeEnum`/`SubTypeEnum` pair through `onAction`. The caller's `state.data.type` then flows back
 * in to highlight the matching card and to enable or disable Continue. The only local state is the
 * sheet's visibility flag, which is shared by the link and the sheet's buttons.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.BulletItem
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.Information
import br.gov.sp.detran.consultas.ui.componets.Status
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.SubTypeEnum
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.request.TypeEnum
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Info600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.typography

/**
 * Step definition consumed by the flow; `content` and `action` point to prebuilt composable
 * lambdas rather than to the functions below directly.
 */
val stepOutrosProcessos = StepConfig(
    headerTitle = "Pagar Vistoria Veicular",
    title = "Selecione a opção correspondente entre as demais disponíveis",
    contentType = StepContentType.SELECAO_OPCOES,
    stepView = 0,
    content = ComposableSingletonsStepOutrosProcessos.lambda_1,
    action = ComposableSingletonsStepOutrosProcessos.lambda_2
)

/**
 * Renders the selection body; the caller owns the selected type, and this composable only reads
 * `state.data.type` and reports choices upward.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun StepOutrosProcessosContent(
    state: PagarVistoriaVeicularUiState,
    onAction: (TypeEnum, SubTypeEnum) -> Unit,
    onConfirmOtherCases: () -> Unit
) {
    // Remembered across recompositions only, not saved across configuration changes. It is set by
    // the "clique aqui" link and cleared by dismissing the sheet, by Confirmar and by Voltar.
    var showModalBottomSheet by remember { mutableStateOf(value = false) }
    // Opens the sheet straight to full height, with no half-expanded stop in between.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    Column(
        modifier = Modifier.padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each card sends a type and subtype with the same name, but `isActive` compares only the
        // type. Because `state.data.type` holds a single value, at most one card is highlighted,
        // and CORINGA, OUTROS or null highlight none.
        CardSelect(
            title = "Consolidação da propriedade",
            description = "Consolidação da propriedade pelo credor (Instituições Financeiras).",
            isActive = state.data.type == TypeEnum.CONSOLIDACAO_PROPRIEDADE,
            onPress = { onAction(TypeEnum.CONSOLIDACAO_PROPRIEDADE, SubTypeEnum.CONSOLIDACAO_PROPRIEDADE) }
        )

        CardSelect(
            title = "Transferência de Localidade",
            description = "Transferência de localidade (Município ou Estado).",
            isActive = state.data.type == TypeEnum.TRANSFERENCIA_LOCALIDADE,
            onPress = { onAction(TypeEnum.TRANSFERENCIA_LOCALIDADE, SubTypeEnum.TRANSFERENCIA_LOCALIDADE) }
        )

        CardSelect(
            title = "Liberação de Veículo",
            description = "Processo de liberação de veículo após remoção por infração.",
            isActive = state.data.type == TypeEnum.LIBERACAO_VEICULO,
            onPress = { onAction(TypeEnum.LIBERACAO_VEICULO, SubTypeEnum.LIBERACAO_VEICULO) }
        )

        CardSelect(
            title = "Correção de Dados",
            description = "Correção de dados do cadastro do veículo na Base de Índice Nacional (BIN).",
            isActive = state.data.type == TypeEnum.CORRECAO_DADOS,
            onPress = { onAction(TypeEnum.CORRECAO_DADOS, SubTypeEnum.CORRECAO_DADOS) }
        )

        // Warning box that lists the catch-all cases and offers the link that opens the
        // confirmation sheet.
        Information(
            title = "Atenção!",
            status = Status.Warning,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // The sentence is split into separate `Text` pieces so that "se enquadra" can use
                // the bold label style and "clique aqui" can be clickable. FlowRow wraps the
                // pieces like words, and the 3dp spacing stands in for the spaces the strings
                // lack.
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),

                    horizontalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    Text(
                        text = "Se a vistoria que você precisa realizar",
                        color = Neutral700,
                        style = typography.paragraphXSmall
                    )

                    Text(
                        text = "se enquadra",
                        color = Neutral700,
                        style = typography.labelXSmall
                    )

                    Text(
                        text = "em um dos casos abaixo,",
                        color = Neutral700,
                        style = typography.paragraphXSmall
                    )

                    // The only interactive piece of the sentence; tapping it just flips the flag
                    // so that the sheet below is composed.
                    Text(
                        text = "clique aqui",
                        color = Info600,
                        style = typography.labelXSmall,
                        modifier = Modifier.clickable(
                            onClick = {
                                showModalBottomSheet = true
                            }
                        )
                    )

                    Text(
                        text = ":",
                        color = Neutral700,
                        style = typography.paragraphXSmall
                    )
                }

                // This list is repeated verbatim in the sheet, so any wording change must be made
                // in both places.
                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    BulletItem("Regularização de veículo com placas de duas letras;")
                    BulletItem("Registro de veículo de fabricação artesanal;")
                    BulletItem("Registro de ciclomotor sem Certificado de Adequação à Legislação de Trânsito (CAT);")
                    BulletItem("Modificações permitidas em veículos zero km, quando não houver previsão de Certificado de Segurança Veicular (CSV).")
                }
            }
        }

        // This is the last child, so the column's 24dp spacing plus this 16dp height leaves 40dp
        // of empty space below the warning.
        Spacer(modifier = Modifier.height(16.dp))
    }

    // Modal Bottom Sheet
    if (showModalBottomSheet) {
        // Composed only while the flag is true. Swiping the sheet away, tapping the scrim or
        // pressing back calls `onDismissRequest`, which clears the flag and removes the sheet on
        // the next recomposition.
        ModalBottomSheet(
            onDismissRequest = { showModalBottomSheet = false },
            sheetState = sheetState
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Neutral100)
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Confirme se a sua vistoria se enquadra em um dos casos abaixo",
                    style = typography.heading6
                )

                Text(
                    text = "Se algum desses cenários for o seu, siga para a confirmação.",
                    color = Neutral700,
                    style = typography.paragraphSmall
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(2.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    BulletItem("Regularização de veículo com placas de duas letras;")
                    BulletItem("Registro de veículo de fabricação artesanal;")
                    BulletItem("Registro de ciclomotor sem Certificado de Adequação à Legislação de Trânsito (CAT);")
                    BulletItem("Modificações permitidas em veículos zero km, quando não houver previsão de Certificado de Segurança Veicular (CSV).")
                }

                Text(
                    text = "O pagamento ficará vinculado ao CPF ou CNPJ utilizado na operação.",
                    color = Neutral700,
                    style = typography.labelSmall
                )

                Text(
                    text = "Em caso de restituição por pagamento feito de forma incorreta, a solicitação deverá ser feita pela pessoa titular desse cadastro.",
                    color = Neutral700,
                    style = typography.paragraphSmall
                )

                Column(
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The steps run in this order: hide the sheet, report CORINGA, then let the
                    // caller advance via `onConfirmOtherCases`. For example, if CORRECAO_DADOS was
                    // selected, confirming reports CORINGA instead. CORINGA matches no card, so
                    // none stays highlighted. It is also neither null nor OUTROS, so Continue's
                    // disabled check passes.
                    Button(
                        text = "Confirmar",
                        onClick = {
                            showModalBottomSheet = false
                            onAction(TypeEnum.CORINGA, SubTypeEnum.CORINGA)
                            onConfirmOtherCases()
                        }
                    )

                    // Closes the sheet without calling `onAction`, so any earlier card selection
                    // is left unchanged.
                    Button(
                        text = "Voltar",
                        backgroundColor = Neutral100,
                        borderColor = Neutral500,
                        contentColor = Neutral900,
                        onClick = { showModalBottomSheet = false }
                    )
                }
            }
        }
    }
}

/**
 * Renders the step's Continue action. The button is enabled once a type is chosen, unless that
 * type is OUTROS, and `onAction` is passed through as the click handler unchanged.
 */
@Composable
fun StepOutrosProcessosButton(
    state: PagarVistoriaVeicularUiState,
    onAction: () -> Unit
) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Worked cases for `isDisabled`: a null type disables the button, OUTROS disables it, and
        // TRANSFERENCIA_LOCALIDADE or CORINGA enables it.
        Button(
            text = "Continuar",
            onClick = onAction,
            backgroundColor = Brand600,
            borderColor = Color.Transparent,
            contentColor = Neutral100,
            isDisabled = state.data.type == null || state.data.type == TypeEnum.OUTROS,
        )
    }
}
