package br.gov.sp.detran.consultas

import androidx.compose.runtime.MutableState

/**
 * A callback that sets the shared isModalProfile state to true, so composables reading it
 * recompose.
 */
internal class ShowModalProfileAction(
    private val isModalProfile: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        isModalProfile.value = true
    }
}
