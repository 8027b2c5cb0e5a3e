/*
 * Text input callback that receives the typed string and discards it, leaving all state untouched.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import kotlin.jvm.internal.Lambda

internal object DatePickerTextFieldOnInput : Lambda<Unit>(1), Function1<String, Unit> {
    override fun invoke(texto: String) { }
}
