/*
 * Holds the same two lazy-item fragments as ComposableSingletonsMeusPagamentosScreenKt: a
 * SemPagamento(true) placeholder and an 8 dp spacer item.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsMeusVeiculosScreenKt {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SemPagamento(true)
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

}
