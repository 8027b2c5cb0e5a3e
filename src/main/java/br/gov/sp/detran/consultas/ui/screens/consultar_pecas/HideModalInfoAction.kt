/*
 * A callback that closes a modal by writing false into the Compose state it is given; composables
 * reading that state then recompose.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.runtime.MutableState

class HideModalInfoAction(
    private val isModalInfoShow: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        isModalInfoShow.value = false
    }
}
