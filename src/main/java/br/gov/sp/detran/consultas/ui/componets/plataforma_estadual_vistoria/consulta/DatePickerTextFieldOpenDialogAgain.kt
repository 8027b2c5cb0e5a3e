/*
 * Has the same effect as DatePickerTextFieldOpenDialog: writing true to showDialog, which Compose
 * readers of that state observe on their next recomposition.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DatePickerTextFieldOpenDialogAgain(
    private val showDialog: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        showDialog.value = true
    }
}
