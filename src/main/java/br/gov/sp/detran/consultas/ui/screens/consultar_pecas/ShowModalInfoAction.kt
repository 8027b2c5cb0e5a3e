/*
 * Sets the shared modal flag to true when invoked; no code here ever resets it.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.runtime.MutableState

class ShowModalInfoAction(
    private val isModalInfoShow: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isModalInfoShow.value = true
    }
}
