/*
 * Renders a form where the user types a vehicle plate and RENAVAM, checks each field as it is
 * typed, and asks ConsultarOutroVeiculoViewModel to fetch the vehicle. Input goes from the text
 * fields through handleChangePlate and handleChangeRenavam into local state, then through
 * handleSearchVehicle as an OnFetchVehicle event. The result comes back as uiState, and two
 * LaunchedEffects turn its vehicle and isVehicleNotFound fields into either navigation or a
 * not-found bottom sheet. CustomTextField is the shared input widget, and it draws its border,
 * trailing icon and helper text from a CustomTextFieldStatusEnum.
 */
package br.gov.sp.detran.consultas.ui.screens.licenciamento

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.LoadingScreen
import br.gov.sp.detran.consultas.ui.events.licenciamento.ConsultarOutroVeiculoUiEvent
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.error400
import br.gov.sp.detran.consultas.ui.theme.error600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral700
import br.gov.sp.detran.consultas.ui.theme.typography
import br.gov.sp.detran.consultas.ui.util.Utils
import br.gov.sp.detran.consultas.ui.viewmodels.licenciamento.ConsultarOutroVeiculoViewModel

/**
 * The opt-in is needed because ModalBottomSheet and rememberModalBottomSheetState are experimental
 * Material3 APIs. onNavigateToDadosLicenciamento receives the plate and RENAVAM of a loaded
 * vehicle, and onNavigateToHome is reached only from the not-found sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConsultarOutroVeiculoScreen(
    modifier: Modifier = Modifier,
    viewModel: ConsultarOutroVeiculoViewModel = viewModel(),
    onNavigateToDadosLicenciamento: (String, String) -> Unit,
    onNavigateToHome: () -> Unit,
) {
    // Collection is lifecycle-aware, so updates pause while the screen is below STARTED, and each
    // new state recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Null means the field has not been filled yet or was reset after navigation; CustomTextField
    // shows null as an empty field.
    var placa by remember { mutableStateOf<String?>(null) }
    var renavam by remember { mutableStateOf<String?>(null) }
    // A null status means no verdict yet (3 characters or fewer). It hides the helper text and
    // icon and keeps Continuar disabled.
    var plateError by remember { mutableStateOf<CustomTextFieldStatusEnum?>(null) }
    var renavamError by remember { mutableStateOf<CustomTextFieldStatusEnum?>(null) }
    // Both LaunchedEffects and the sheet's dismiss callback write this flag, and the last write
    // wins.
    var showModalBottomSheet by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState()

    // A keystroke that would make the text longer than 7 characters is dropped and the previous
    // value stays, so a pasted 8-character string is ignored rather than cut short. Example:
    // "abc1d23" is stored as "ABC1D23" and, at 7 characters, gets Success or Error from
    // Utils.isValidPlate; "ab" is stored as "AB" and its status goes back to null.
    fun handleChangePlate(value: String) {
        if (value.length > 7) return
        val plate = value.uppercase()
        placa = plate

        if (value.length > 3) {
            val isPlateValid = Utils.isValidPlate(value)
            plateError =
                if (isPlateValid) {
                    CustomTextFieldStatusEnum.Success
                } else {
                    CustomTextFieldStatusEnum.Error
                }
        } else {
            plateError = null
        }
    }

    // This follows the same pattern as handleChangePlate, with an 11-character cap and no case
    // change. Non-digit input reaches Utils.isValidRenavam unchanged, because the numeric keyboard
    // type only picks the soft keyboard.
    fun handleChangeRenavam(value: String) {
        if (value.length > 11) return
        renavam = value

        if (value.length > 3) {
            val isRenavamValid = Utils.isValidRenavam(value)
            renavamError =
                if (isRenavamValid) {
                    CustomTextFieldStatusEnum.Success
                } else {
                    CustomTextFieldStatusEnum.Error
                }
        } else {
            renavamError = null
        }
    }

    // Nothing is sent unless both fields are non-null. Continuar is enabled only when both
    // statuses are Success, which needs more than 3 characters in each field, so this check passes
    // whenever the button can be pressed.
    fun handleSearchVehicle() {
        placa?.let { plate ->
            renavam?.let { reg ->
                viewModel.onEvent(ConsultarOutroVeiculoUiEvent.OnFetchVehicle(plate, reg))
            }
        }
    }

    // Navigates once a vehicle with plate and RENAVAM is loaded; an empty plate or RENAVAM opens the not-found sheet.
    LaunchedEffect(uiState.vehicle) {
        // With no vehicle loaded, both comparisons read null != "", which is true, so control
        // reaches let, which skips the block. The initial null therefore neither navigates nor
        // opens the sheet.
        if (uiState.vehicle?.placaVeiculo != "") {
            if (uiState.vehicle?.codigoRenavamVeiculo != "") {
                uiState.vehicle?.let {
                    onNavigateToDadosLicenciamento(it.placaVeiculo, it.codigoRenavamVeiculo)
                    // This runs after the navigation callback. The ViewModel is told to clear its
                    // data, and then the local plate and RENAVAM are reset and the sheet is
                    // closed.
                    viewModel.onEvent(ConsultarOutroVeiculoUiEvent.ClearAllData)
                    placa = null
                    renavam = null
                    showModalBottomSheet = false
                }
            } else {
                showModalBottomSheet = true
            }
        } else {
            showModalBottomSheet = true
        }
    }

    // The effect is keyed on the flag, so it runs only when isVehicleNotFound changes. Dismissing
    // the sheet clears only the local flag, so the sheet does not reopen until the ViewModel flag
    // changes again.
    LaunchedEffect(uiState.isVehicleNotFound) {
        showModalBottomSheet = uiState.isVehicleNotFound
    }

    // While isLoadingScreen is true the loading screen replaces the whole form. The sheet sits
    // outside this branch, so it can appear over either one.
    if (uiState.isLoadingScreen) {
        LoadingScreen()
    } else {
        // SpaceBetween keeps the inputs at the top and the Continuar button at the bottom.
        Column(
            modifier =
                modifier
                    .fillMaxSize()
                    .background(neutral100)
                    .padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = "Informe os dados do veículo que deseja licenciar",
                    style = typography.paragraphMedium,
                    textAlign = TextAlign.Center,
                )
                // The helper text follows the status: null gives no text, Error gives the invalid
                // message, and any other status gives the success message.
                CustomTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = "Placa do veículo",
                    placeholder = "XXX0X00",
                    value = placa,
                    onValueChange = { handleChangePlate(it) },
                    status = plateError,
                    message =
                        plateError?.let { status ->
                            if (status == CustomTextFieldStatusEnum.Error) {
                                "Insira um número de placa válido."
                            } else {
                                "Placa verificada com sucesso."
                            }
                        },
                )
                CustomTextField(
                    modifier = Modifier.fillMaxWidth(),
                    label = "RENAVAM",
                    placeholder = "00000000000",
                    value = renavam,
                    onValueChange = { handleChangeRenavam(it) },
                    status = renavamError,
                    message =
                        renavamError?.let { status ->
                            if (status == CustomTextFieldStatusEnum.Error) {
                                "Insira um número de Renavam válido."
                            } else {
                                "Renavam verificado com sucesso."
                            }
                        },
                    keyboardType = KeyboardType.Number,
                )
            }
            // The button is enabled only when both fields hold Success; an Error or null status on
            // either field keeps it disabled.
            Button(
                text = "Continuar",
                onClick = { handleSearchVehicle() },
                backgroundColor = brand600,
                contentColor = neutral100,
                isDisabled = plateError != CustomTextFieldStatusEnum.Success || renavamError != CustomTextFieldStatusEnum.Success,
            )
        }
    }

    // Tapping outside or swiping the sheet away only clears the local flag. dragHandle is null, so
    // no handle is drawn.
    if (showModalBottomSheet) {
        ModalBottomSheet(
            onDismissRequest = { showModalBottomSheet = false },
            sheetState = sheetState,
            dragHandle = null,
        ) {
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .background(neutral100)
                        .padding(horizontal = 16.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp),
            ) {
                Text(
                    text = "Não localizamos o veículo",
                    style = typography.heading6,
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(24.dp),
                ) {
                    // The icon is a 48 dp circle. Clipping with a 48 dp corner radius rounds it
                    // fully, error400 fills it, and the 12 dp padding leaves a 48 − 2×12 = 24 dp
                    // glyph.
                    Icon(
                        painter = painterResource(id = R.drawable.icon_informativo),
                        contentDescription = "Error",
                        modifier =
                            Modifier
                                .width(48.dp)
                                .height(48.dp)
                                .clip(RoundedCornerShape(48.dp))
                                .background(error400)
                                .padding(12.dp),
                        tint = error600,
                    )
                    Text(
                        text = "Verifique se você digitou os dados do veículo corretamente ou se o veículo é registrado no estado de São Paulo.",
                        color = neutral700,
                        style = typography.paragraphSmall,
                    )
                }

                // This only calls onNavigateToHome and does not close the sheet itself.
                Button(
                    text = "Voltar para início",
                    iconResId = R.drawable.ic_keyboard_arrow_left,
                    onClick = {
                        onNavigateToHome()
                    },
                )
            }
        }
    }
}

/**
 * A labelled text field whose border, trailing icon and helper text take their colour from status.
 * A null status falls back to neutral500 for the border and neutral700 for the message, and shows
 * no icon.
 */
@Composable
fun CustomTextField(
    modifier: Modifier = Modifier,
    label: String,
    placeholder: String,
    value: String?,
    onValueChange: (String) -> Unit,
    status: CustomTextFieldStatusEnum? = CustomTextFieldStatusEnum.Default,
    message: String? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
) {
    Column(modifier = modifier) {
        Text(
            text = label,
            style = typography.labelMedium,
        )
        Spacer(modifier = Modifier.height(12.dp))
        // value.orEmpty() turns null into an empty field so the placeholder shows. Both indicator
        // colours are transparent, so the only outline is the rounded 1 dp border drawn by the
        // modifier after the clip.
        TextField(
            value = value.orEmpty(),
            onValueChange = { value -> onValueChange(value) },
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(4.dp))
                    .border(1.dp, status?.color ?: neutral500, RoundedCornerShape(4.dp)),
            placeholder = {
                Text(
                    text = placeholder,
                    color = neutral700,
                    style = typography.paragraphSmall.copy(fontSize = 14.sp, lineHeight = 21.sp),
                )
            },
            trailingIcon = {
                status?.icon?.let {
                    // The icon is drawn only when status is non-null and supplies an icon, and it
                    // is tinted with the status colour.
                    Icon(
                        imageVector = it,
                        contentDescription = "Icone de status",
                        tint = status?.color ?: neutral500,
                    )
                }
            },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            colors =
                TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                    cursorColor = Color.Black,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                ),
        )
        Spacer(modifier = Modifier.height(4.dp))
        // With no message, no helper line is drawn, and only the 4 dp spacer remains below the
        // field.
        message?.let {
            Text(
                text = it,
                color = status?.color ?: neutral700,
                style = typography.paragraphXSmall,
            )
        }
    }
}
