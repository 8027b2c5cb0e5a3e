/*
 * Holds one shared composable lambda that ignores its composer and flags and draws nothing,
 * reachable through a mutable field or a getter.
 */
package br.gov.sp.detran.consultas.ui.componets.consultar_pecas

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("UNCHECKED_CAST")
object ComposableSingletonsScreenStateHandlerKt {
    @JvmField
    var lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(1907848870, false) { _: Composer, _: Int -> } as Function2<Composer, Int, Unit>

    /**
     * Reads the field on every call, so reassigning it changes what later callers get.
     */
    fun `getLambda_1$app_prodRelease`(): Function2<Composer, Int, Unit> = lambda_1
}
