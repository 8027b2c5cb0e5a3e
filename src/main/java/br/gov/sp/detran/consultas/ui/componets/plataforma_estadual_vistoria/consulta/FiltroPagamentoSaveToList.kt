/*
 * Flattens a FiltroPagamento into a list for Compose state saving; FiltroPagamentoRestoreFromList
 * reads the fields back by index in the order dataInicio, dataFim, placa, renavam, token.
 */
package br.gov.sp.detran.consultas.ui.componets.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.saveable.SaverScope
import br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.FiltroPagamento
import kotlin.jvm.internal.Lambda

internal object FiltroPagamentoSaveToList : Lambda<List<Any?>>(2), Function2<SaverScope, FiltroPagamento, List<Any?>> {
    /**
     * The SaverScope is unused; nulls stay in the list, so each field keeps its index.
     */
    override fun invoke(scope: SaverScope, filtro: FiltroPagamento): List<Any?> = listOf(
        filtro.dataInicio,
        filtro.dataFim,
        filtro.placa,
        filtro.renavam,
        filtro.token
    )
}
