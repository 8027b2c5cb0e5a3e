/*
 * Collects a vehicle's plate and RENAVAM as the first step of paying a vehicle inspection, and
 * controls when the user can move on. StepDadosVeiculoContent shows two text fields. Each edit
 * goes through handleChangePlate or handleChangeRenavam, which limit the length, report the new
 * value through onAction and set a status shown under that field. The field values are read from
 * the passed state, so typed text appears only if the caller writes the onAction values back into
 * that state. StepDadosVeiculoButton checks both stored values again and enables Continuar only
 * when both pass.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CustomTextFieldStatusEnum
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepConfig
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.StepContentType
import br.gov.sp.detran.consultas.ui.states.plataforma_estadual_vistoria.PagarVistoriaVeicularUiState
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * Bundles the header and title text, the DADOS_VEICULOS content type and the content and action
 * lambdas into the StepConfig for this step.
 */
val stepDadosVeiculo: StepConfig = StepConfig(
    headerTitle = "Pagar Vistoria Veicular",
    title = "Preencha a placa e RENAVAM para continuar",
    contentType = StepContentType.DADOS_VEICULOS,
    stepView = 1,
    content = ComposableSingletonsStepDadosVeiculoKt.`lambda-1`,
    action = ComposableSingletonsStepDadosVeiculoKt.`lambda-2`
)

@Composable
fun StepDadosVeiculoContent(
    state: PagarVistoriaVeicularUiState,
    onAction: (String?, String?) -> Unit
) {

    // Status for each field, kept across recompositions but not stored in the passed state. Null
    // means no status and no message; Success or Error picks the text shown under the field.
    var plateError by remember {
        mutableStateOf<CustomTextFieldStatusEnum?>(
            null
        )
    }
    var renavamError by remember {
        mutableStateOf<CustomTextFieldStatusEnum?>(
            null
        )
    }

    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextField(
            modifier = Modifier.fillMaxWidth(),
            label = "Placa",
            placeholder = "XXX0X00",
            value = state.data.placa,
            onValueChange = { text -> handleChangePlate(onAction, { plateError = it }, text) },
            status = plateError,
            message = when (plateError) {
                null -> null
                CustomTextFieldStatusEnum.Error -> "Insira um número de placa válido."
                else -> "Placa verificada com sucesso."
            }
        )

        TextField(
            modifier = Modifier.fillMaxWidth(),
            label = "RENAVAM",
            placeholder = "00000000000",
            value = state.data.renavam,
            onValueChange = { text -> handleChangeRenavam(onAction, { renavamError = it }, text) },
            status = renavamError,
            message = when (renavamError) {
                null -> null
                CustomTextFieldStatusEnum.Error -> "Insira um número de Renavam válido."
                else -> "Renavam verificado com sucesso."
            },
            keyboardType = KeyboardType.Number
        )

        Spacer(modifier = Modifier.height(16.dp))
    }

}

/**
 * The plate goes up as the first onAction argument with null for RENAVAM, so the caller updates
 * only the plate.
 */
private fun handleChangePlate(
    onAction: (String?, String?) -> Unit,
    setPlateError: (CustomTextFieldStatusEnum?) -> Unit,
    s: String
) {
    // Edits longer than seven characters are dropped without calling onAction, so the field keeps
    // its previous value. Typing an eighth character after "ABC1D23" changes nothing.
    if (s.length > 7) return
    // The reported value is upper-cased, so typing "abc1d23" stores "ABC1D23".
    val upperCase = s.uppercase()
    onAction(upperCase, null)
    // Validation status is only shown after more than three characters
    if (s.length <= 3) {
        setPlateError(null)
    } else {
        val isValid = Utils.isValidPlate(s)
        setPlateError(if (isValid) CustomTextFieldStatusEnum.Success else CustomTextFieldStatusEnum.Error)
    }
}

private fun handleChangeRenavam(
    onAction: (String?, String?) -> Unit,
    setRenavamError: (CustomTextFieldStatusEnum?) -> Unit,
    s: String
) {
    // Edits past eleven characters are dropped the same way. The text is sent unchanged as the
    // second argument, with null for the plate.
    if (s.length > 11) return
    onAction(null, s)
    // Uses the same threshold as the plate: "123" clears the status, while "1234" is already
    // checked and marked Error or Success.
    if (s.length <= 3) {
        setRenavamError(null)
    } else {
        val isValid = Utils.isValidRenavam(s)
        setRenavamError(if (isValid) CustomTextFieldStatusEnum.Success else CustomTextFieldStatusEnum.Error)
    }
}

@Composable
fun StepDadosVeiculoButton(
    state: PagarVistoriaVeicularUiState,
    onAction: () -> Unit
) {

    Column(
        modifier = Modifier
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Checks the stored values, not the fields' statuses, so both values must be valid even
        // when a field shows no status. A missing value is checked as an empty string.
        val isValidPlate = Utils.isValidPlate(state.data.placa ?: "")

        val isValidRenavam = Utils.isValidRenavam(state.data.renavam ?: "")

        Button(
            text = "Continuar",
            borderColor = Color.Transparent,
            backgroundColor = brand600,
            contentColor = neutral100,
            isDisabled = !isValidPlate || !isValidRenavam,
            onClick = onAction
        )

    }
}
