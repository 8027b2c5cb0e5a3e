/*
 * Single shared callback that takes a FiltroPagamento and does nothing with it; the Lambda arity
 * of one matches Function1.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.FiltroPagamento
import kotlin.jvm.internal.Lambda

internal object AlertFiltroPreviewFirstCallback : Lambda<Unit>(1), Function1<FiltroPagamento, Unit> {
    override fun invoke(filtro: FiltroPagamento) { }
}
