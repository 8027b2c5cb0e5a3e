/*
 * Forwards each incoming string, together with the shared tag state, to handleChangeTag.
 */
package br.gov.sp.detran.consultas.ui.screens.consultar_pecas

import androidx.compose.runtime.MutableState

private class TagChangeHandler(
    val tag: MutableState<String?>
) : (String) -> Unit {
    override fun invoke(value: String) {
        handleChangeTag(
            tag = tag,
            value = value
        )
    }
}
