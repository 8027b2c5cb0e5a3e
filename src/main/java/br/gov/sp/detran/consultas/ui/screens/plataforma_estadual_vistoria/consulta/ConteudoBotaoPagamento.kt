/*
 * Draws the inside of a payment button laid out in a Row: a return icon, an 8 dp gap and a label
 * chosen from the captured payment's status. The invoke method gets the composer and changed flags
 * directly, skips when they allow it, and otherwise emits each child through compor. compor casts
 * a composable lambda to a (Composer, Int) function and calls it with this composer and flags of
 * 0.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.model.plataforma_estadual_vistoria.consulta.PagamentoItem

private class ConteudoBotaoPagamento(
    private val pagamento: PagamentoItem
) : (RowScope, Composer, Int) -> Unit {
        override fun invoke(
            scope: RowScope,
            composer: Composer,
            changed: Int
        ) {
            // The body runs unless the masked flags equal 0x10 and the composer is skipping. For
            // example, changed 0x10 skips while skipping is true, but 0x11 masks to 0x11, so the
            // body runs.
            if (changed and 0x51 != 0x10 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -364015453,
                        changed,
                        -1,
                        "br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta.PagamentoCard.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (MeusPagamentosScreen.kt:1108)"
                    )
                }
                // Modifier and tint keep their defaults
                composer.compor {
                    Icon(
                        painterResource(id = R.drawable.icon_return),
                        contentDescription = null
                    )
                }
                composer.compor { Spacer(Modifier.width(8.dp)) }
                // Every parameter except the text keeps its default
                composer.compor {
                    // The match is exact and case-sensitive, so any other status, "restituido"
                    // included, shows "Restituir".
                    Text(if (pagamento.status == "RESTITUIDO") "Comprovante" else "Restituir")
                }
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // Leaves the earlier output in place.
                composer.skipToGroupEnd()
            }
        }
    }

/**
 * Runs composable content with the composer this hand-written lambda receives.
 */
@Suppress("UNCHECKED_CAST")
internal fun Composer.compor(content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(this, 0)
}
