/*
 * Copies each Int that a flow emits into a Compose MutableState, so readers of that state always
 * see the latest count received.
 */
package br.gov.sp.detran.consultas.ui.screens.transferencia

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector for access count.
 */
internal class AccessCountCollector(
    private val accessCount: MutableState<Int>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        accessCount.value = value
    }
}
