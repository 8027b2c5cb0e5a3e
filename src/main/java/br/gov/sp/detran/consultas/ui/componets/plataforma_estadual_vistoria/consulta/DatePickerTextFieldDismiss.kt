/*
 * Dismiss action that sets the showDialog flag to false without reporting any date, unlike
 * DatePickerTextFieldConfirm.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class DatePickerTextFieldDismiss(
    private val showDialog: MutableState<Boolean>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        showDialog.value = false
    }
}
