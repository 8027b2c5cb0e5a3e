/*
 * Rebuilds a FiltroPagamento from the five-element list that FiltroPagamentoSaveToList writes, and
 * serves as the restore half of a Compose saver pair.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.FiltroPagamento
import kotlin.jvm.internal.Lambda

internal object FiltroPagamentoRestoreFromList : Lambda<FiltroPagamento>(1), Function1<List<Any?>, FiltroPagamento> {
    // Positions follow the order written by FiltroPagamentoSaveToList
    override fun invoke(values: List<Any?>): FiltroPagamento = FiltroPagamento(
        dataInicio = values[0] as Long?,
        dataFim = values[1] as Long?,
        placa = values[2] as String?,
        renavam = values[3] as String?,
        token = values[4] as String?
    )
}
