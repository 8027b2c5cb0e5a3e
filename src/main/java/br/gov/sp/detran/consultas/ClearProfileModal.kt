/*
 * Callback that closes the profile modal by setting its shared flag to false.
 */
package br.gov.sp.detran.consultas

import androidx.compose.runtime.MutableState

class ClearProfileModal(
    private val isModalProfile: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isModalProfile.value = false
    }
}
