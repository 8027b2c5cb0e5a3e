/*
 * Sets showDialog to true, the same kind of flag that DatePickerTextFieldConfirm and
 * DatePickerTextFieldDismiss set back to false.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DatePickerTextFieldOpenDialog(
    private val showDialog: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        showDialog.value = true
    }
}
