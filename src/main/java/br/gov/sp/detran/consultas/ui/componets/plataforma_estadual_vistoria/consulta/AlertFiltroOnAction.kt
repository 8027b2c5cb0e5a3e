/*
 * Two-string callback that discards both arguments, so invoking it changes no state.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import kotlin.jvm.internal.Lambda

internal object AlertFiltroOnAction : Lambda<Unit>(2), Function2<String, String, Unit> {
    override fun invoke(first: String, second: String) { }
}
