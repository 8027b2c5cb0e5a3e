/*
 * Provides the payment filter bottom sheet and the date field it uses. The sheet keeps a working
 * copy of the filter, saved across configuration changes through a Saver, plus two checkbox flags.
 * Every edit replaces that copy through copy(...), and nothing reaches the caller until Filtrar or
 * Limpar is pressed. DatePickerTextField shows a millisecond value as a UTC date and opens a
 * Material date picker dialog on tap.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.ui.componets.Button
import br.gov.sp.detran.consultas.ui.componets.TextField
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.FiltroPagamento
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral200
import br.gov.sp.detran.consultas.ui.theme.neutral500
import br.gov.sp.detran.consultas.ui.theme.neutral800
import br.gov.sp.detran.consultas.ui.theme.typography

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Filtro avançado dos pagamentos: período (data inicial e final), placa, RENAVAM e código token.
 * Filtrar devolve o filtro preenchido; Limpar volta ao filtro vazio e o devolve a onRedefinir.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AlertBottomSheetFiltro(
    show: Boolean,
    filtroInicial: FiltroPagamento,
    onDismiss: () -> Unit,
    onFiltrarClick: (FiltroPagamento) -> Unit,
    onRedefinir: (FiltroPagamento) -> Unit = {}
) {
    // skipPartiallyExpanded makes the sheet open straight to full height, with no half-open stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The working filter starts as a copy of filtroInicial. Because the copy is remembered, a
    // later filtroInicial does not reset it while this composable stays in composition.
    var filtro by rememberSaveable(
        stateSaver = Saver(save = FiltroPagamentoSaveToList, restore = FiltroPagamentoRestoreFromList)
    ) { mutableStateOf(filtroInicial.copy()) }
    // A box starts ticked if the caller flagged it or the field already has text. For example,
    // placa = "ABC1D23" with checkedPlaca = false still opens with the plate field visible.
    var checkedPlaca by remember { mutableStateOf(filtroInicial.checkedPlaca || !filtroInicial.placa.isNullOrEmpty()) }
    var checkedRenavam by remember { mutableStateOf(filtroInicial.checkedRenavam || !filtroInicial.renavam.isNullOrEmpty()) }

    // All state above lives outside this check, so hiding and reshowing the sheet keeps the edits
    // made before it was dismissed.
    if (show) {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
            containerColor = neutral200
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text("Filtrar pagamentos", style = typography.heading6)

                DatePickerTextField(
                    label = "Data inicial",
                    value = filtro.dataInicio,
                    onDateSelected = { filtro = filtro.copy(dataInicio = it) }
                )
                DatePickerTextField(
                    label = "Data final",
                    value = filtro.dataFim,
                    onDateSelected = { filtro = filtro.copy(dataFim = it) }
                )

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Unticking clears the plate to null so the hidden field no longer filters;
                    // ticking again starts from an empty field.
                    Checkbox(checked = checkedPlaca, onCheckedChange = {
                        checkedPlaca = it
                        if (!it) filtro = filtro.copy(placa = null)
                    })
                    Text("Placa", style = typography.paragraphSmall)
                }
                if (checkedPlaca) {
                    // The plate is upper-cased on every keystroke, so typing "abc1d23" stores
                    // "ABC1D23".
                    TextField(
                        label = "Placa",
                        placeholder = "ABC1D23",
                        value = filtro.placa,
                        onValueChange = { filtro = filtro.copy(placa = it.uppercase()) }
                    )
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Same rule as the plate: unticking drops the RENAVAM value.
                    Checkbox(checked = checkedRenavam, onCheckedChange = {
                        checkedRenavam = it
                        if (!it) filtro = filtro.copy(renavam = null)
                    })
                    Text("RENAVAM", style = typography.paragraphSmall)
                }
                if (checkedRenavam) {
                    TextField(
                        label = "RENAVAM",
                        placeholder = "00000000000",
                        value = filtro.renavam,
                        onValueChange = { filtro = filtro.copy(renavam = it) }
                    )
                }

                // The token field has no checkbox and is always shown; its text is stored as
                // typed.
                TextField(
                    label = "Código token",
                    placeholder = "0000-0000-0000-0000",
                    value = filtro.token,
                    onValueChange = { filtro = filtro.copy(token = it) }
                )

                // Filtrar sends the working filter with the current checkbox flags copied in, so
                // the flags travel with the filter. The sheet does not call onDismiss here.
                Button(
                    text = "Filtrar",
                    onClick = {
                        onFiltrarClick(filtro.copy(checkedPlaca = checkedPlaca, checkedRenavam = checkedRenavam))
                    }
                )
                // Limpar resets the working filter and both flags, then passes the new empty
                // filter to onRedefinir. Reading filtro right after the assignment already yields
                // the new value, because it is state-backed.
                Button(
                    text = "Limpar",
                    onClick = {
                        filtro = FiltroPagamento()
                        checkedPlaca = false
                        checkedRenavam = false
                        onRedefinir(filtro)
                    },
                    backgroundColor = neutral100,
                    contentColor = neutral800,
                    borderColor = neutral500
                )
            }
        }
    }
}

/**
 * Campo de data: mostra a data escolhida (dd/MM/yyyy, UTC) e abre o calendário ao ser tocado.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun DatePickerTextField(
    label: String,
    value: Long?,
    onDateSelected: (Long) -> Unit
) {
    // Each date field owns its own dialog flag, so the start and end fields open their dialogs
    // independently.
    val showDialog = remember { mutableStateOf(false) }
    // The picker is seeded from value only on first composition; a value changed from outside
    // later does not move the picker's selection.
    val datePickerState = rememberDatePickerState(initialSelectedDateMillis = value)

    Box {
        // A null value shows as empty with the placeholder; any other value is formatted as
        // day/month/year in UTC.
        TextField(
            label = label,
            placeholder = "dd/mm/aaaa",
            value = value?.let { formatarDataUtc(it) },
            onValueChange = DatePickerTextFieldOnInput
        )
        // The field only shows the date; a tap anywhere on it opens the calendar.
        Box(
            modifier = Modifier
                .matchParentSize()
                .clickable(onClick = DatePickerTextFieldOpenDialog(showDialog))
        )
    }

    if (showDialog.value) {
        DatePickerDialog(
            onDismissRequest = DatePickerTextFieldDismiss(showDialog),
            confirmButton = {
                TextButton(onClick = DatePickerTextFieldConfirm(datePickerState, onDateSelected, showDialog)) {
                    Text("Confirmar")
                }
            },
            dismissButton = {
                TextButton(onClick = DatePickerTextFieldDismiss(showDialog)) {
                    Text("Cancelar")
                }
            }
        ) {
            DatePicker(state = datePickerState)
        }
    }
}

/**
 * Formats in UTC because the Material date picker reports the chosen day as UTC midnight millis.
 * In the device zone the previous day could show: 0 millis is 01/01/1970 in UTC but 31/12/1969 at
 * UTC-3.
 */
private fun formatarDataUtc(millis: Long): String {
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    return sdf.format(Date(millis))
}
