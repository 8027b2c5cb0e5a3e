/*
 * Confirm action for a date picker: it passes the chosen date, in milliseconds, to onDateSelected
 * and then hides the dialog by setting the showDialog flag to false.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DatePickerTextFieldConfirm(
    private val datePickerState: DatePickerState,
    private val onDateSelected: (Long) -> Unit,
    private val showDialog: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // If no date is selected, onDateSelected is skipped, but the next line still closes the
        // dialog.
        datePickerState.selectedDateMillis?.let { onDateSelected(it) }
        showDialog.value = false
    }
}
