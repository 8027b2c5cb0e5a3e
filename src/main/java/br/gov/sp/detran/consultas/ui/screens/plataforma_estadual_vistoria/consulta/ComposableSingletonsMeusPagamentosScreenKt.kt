/*
 * Keeps four reusable Compose fragments on one object, each created once and shared by every
 * caller. Two take a LazyItemScope receiver and are meant for lazy list items: a SemPagamento
 * placeholder and an 8 dp vertical spacer. The other two fill row-shaped slots: an authorization
 * label and a share label.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import br.gov.sp.detran.consultas.R

object ComposableSingletonsMeusPagamentosScreenKt {
    /**
     * Passes a literal true, so every use of this item gets the same SemPagamento variant.
     */
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        SemPagamento(true)
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.height(8.dp))
    }

    /**
     * No tint is given, so Icon's default tint applies. The gap is 8 dp rather than the 12 dp used
     * in lambda_4.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_authorization),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = "Autorização")


    }

    /**
     * Matches lambda_2 in ComposableSingletonsComprovanteScreenKt, so edit both if the share
     * labels must stay identical.
     */
    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.icon_compartilhar),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onPrimary
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(text = "Compartilhar documento")


    }
}
