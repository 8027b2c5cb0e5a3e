package br.gov.sp.detran.consultas.ui.screens.consultar_veiculos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.CustomTextFieldStatusEnum
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.theme.Brand600
import br.gov.sp.detran.consultas.ui.theme.Neutral100
import br.gov.sp.detran.consultas.ui.theme.Neutral500
import br.gov.sp.detran.consultas.ui.theme.Neutral700
import br.gov.sp.detran.consultas.ui.theme.Neutral900
import br.gov.sp.detran.consultas.ui.theme.Typography
import br.gov.sp.detran.consultas.ui.util.Utils

/**
 * A composable function for the "Consultar Outro Veículo" (Query Another Vehicle) screen.
 * This screen allows users to input the plate and RENAVAM of another vehicle to query.
 *
 * @param modifier Optional [Modifier] for customizing the main layout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsultarOutroVeiculoScreen(
    modifier: Modifier = Modifier,
    onNavigateToDadosVeiculo: (String, String) -> Unit,
    onNavigateToHome: () -> Unit
) {

    // --- State Management ---
    // Holds the text from the plate input field.
    val plate = remember { mutableStateOf<String?>(null) }
    // Holds the text from the RENAVAM input field.
    val renavam = remember { mutableStateOf<String?>(null) }

    // Manages the validation status of the plate input field.
    var plateStatus = remember {
        // Null means "not checked yet": no supporting text is shown, which is distinct from Error.
        mutableStateOf<CustomTextFieldStatusEnum?>(null)
    }

    // Manages the validation status of the RENAVAM input field.
    var renavamStatus = remember {
        mutableStateOf<CustomTextFieldStatusEnum?>(null)
    }

    // Controls the visibility of the modal bottom sheet.
    var showModalBottomSheet = remember { mutableStateOf(false) }
    // Kept outside the if block so the same sheet state is reused each time the sheet is shown.
    val sheetState = rememberModalBottomSheetState()


    // Validates if at least one of the fields is not in a success state.
    val isButtonDisabled = !(plateStatus.value == CustomTextFieldStatusEnum.Success &&
            renavamStatus.value == CustomTextFieldStatusEnum.Success)

    // --- UI Layout ---
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Neutral100)   // Set the background color for the screen.
            .padding(16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start,
    ) {

        // Inner column for the main content (title and text fields).
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Description text for the screen.
            Text(
                text = "Selecione o veículo que deseja consultar e verifique se há pendências que possam impactar a regularização",
                textAlign = TextAlign.Center,
                style = Typography.paragraphMedium
            )

            // Plate input field.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                label = "Placa do veículo",
                placeholder = "XXX0X00",
                value = plate.value,
                onValueChange = { handleChangePlate(plate, plateStatus, it) },
                message = if (plateStatus.value != null) { if (plateStatus.value == CustomTextFieldStatusEnum.Error) "Insira um número de placa válido." else "Placa verificada com sucesso." } else null,
                status = plateStatus.value
            )

            // RENAVAM input field.
            TextField(
                modifier = Modifier.fillMaxWidth(),
                label = "RENAVAM",
                placeholder = "00000000000",
                value = renavam.value,
                onValueChange = { handleChangeRenavam(renavam, renavamStatus, it) },
                message = if (renavamStatus.value != null) { if (renavamStatus.value == CustomTextFieldStatusEnum.Error) "Insira um número de Renavam válido." else "Renavam verificado com sucesso." } else null,
                status = renavamStatus.value,
                keyboardType = KeyboardType.Number
            )
        }

        // "Continue" button to proceed with the query.
        Button(
            text = "Continuar",
            borderColor = Brand600, // Use brand color for border
            backgroundColor = Neutral100, // Use neutral background color
            isDisabled = isButtonDisabled, // Disable the button if validation fails
            onClick = {
                // Navigate to the vehicle data screen only when both values are present.
                val placa = plate.value
                val renavamValue = renavam.value
                if (placa != null && renavamValue != null) {
                    // Copying each value into a local lets Kotlin smart-cast it to non-null; the
                    // enabled state already requires both statuses to be Success, and that only
                    // happens after a value of four or more characters was stored.
                    onNavigateToDadosVeiculo(placa, renavamValue)
                }
            }
        )
    }

    // Bottom sheet shown when the daily query limit has been reached.
    if (showModalBottomSheet.value) {
        // Without a drag handle, the sheet closes by tapping outside or swiping down. Either way
        // onDismissRequest resets the flag so the sheet is not composed again.
        ModalBottomSheet(
            onDismissRequest = { showModalBottomSheet.value = false },
            sheetState = sheetState,
            dragHandle = null
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Neutral100)
                    .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "O limite de consultas diário foi atingido",
                    style = Typography.heading6
                )

                Text(
                    text = "Você pode fazer uma nova consulta outro dia. Saiba que para cada CPF são permitidas apenas 10 consultas por dia.",
                    color = Neutral700,
                    style = Typography.paragraphSmall
                )

                // Goes home through the caller's callback; the sheet flag is not changed here.
                Button(
                    text = "Voltar para início",
                    iconResId = R.drawable.ic_keyboard_arrow_left,
                    borderColor = Neutral100,
                    contentColor = Neutral500,
                    backgroundColor = Neutral900,
                    onClick = onNavigateToHome
                )
            }
        }
    }

}

/**
 * Handles changes to the plate input field.
 * It validates the input and updates the status accordingly.
 */
private fun handleChangePlate(
    plate: MutableState<String?>,
    status: MutableState<CustomTextFieldStatusEnum?>,
    text: String
) {
    // Limit input to 7 characters.
    if (text.length > 7) {
        // An over-long change is dropped whole, keeping the previous value and status. Pasting
        // "ABC1D234" (8 characters) is ignored rather than cut down to seven.
        return
    }
    // Convert input to uppercase.
    plate.value = text.uppercase()

    // Don't validate if input is too short.
    if (text.length <= 3) {
        // With 0 to 3 characters the field shows neither error nor success text, so a partial
        // entry like "ABC" is not flagged early. A null status also keeps the Continue button
        // disabled.
        status.value = null
        return
    }
    // Validate the plate format and set status.
    status.value = if (Utils.isValidPlate(text))
        // Only Success on both fields enables Continue; Error shows the invalid-plate message
        // under the field.
        CustomTextFieldStatusEnum.Success
    else
        CustomTextFieldStatusEnum.Error
}

/**
 * Handles changes to the RENAVAM input field.
 * It validates the input and updates the status accordingly.
 */
private fun handleChangeRenavam(
    renavam: MutableState<String?>,
    status: MutableState<CustomTextFieldStatusEnum?>,
    text: String
) {
    // Limit input to 11 characters.
    if (text.length > 11) {
        // As with the plate, a 12-character change is dropped entirely and the last accepted value
        // stays.
        return
    }
    // Stored exactly as typed, with no case change; the field opens a numeric keyboard.
    renavam.value = text

    // Don't validate if input is too short.
    if (text.length <= 3) {
        // Clearing the status below four characters also disables Continue, even if a longer value
        // was valid a moment before.
        status.value = null
        return
    }
    // Validate the RENAVAM format and set status.
    status.value = if (Utils.isValidRenavam(text))
        CustomTextFieldStatusEnum.Success
    else
        CustomTextFieldStatusEnum.Error
}



@Preview(showBackground = true)
@Composable
private fun ConsultarOutroVeiculoScreenPreview() {
    // No-op callbacks let the preview render without navigation.
    ConsultarOutroVeiculoScreen(
        onNavigateToDadosVeiculo = { _, _ ->
        },
        onNavigateToHome = {}
    )
}
