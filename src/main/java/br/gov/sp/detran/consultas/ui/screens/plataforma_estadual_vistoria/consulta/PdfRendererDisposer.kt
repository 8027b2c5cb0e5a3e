/*
 * Closes the PDF renderer helper held in shared Compose state when its DisposableEffect is
 * disposed.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class PdfRendererDisposer(
    private val rendererState: MutableState<PdfRendererHelper?>
) : DisposableEffectResult {
    override fun dispose() {
        // A null state is skipped.
        rendererState.value?.close()
    }
}
