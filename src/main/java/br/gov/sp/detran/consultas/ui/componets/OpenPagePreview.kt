/*
 * A no-argument callback that, when invoked, sets the carousel preview to an image of one photo at
 * a fixed page.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.runtime.MutableState

private class OpenPagePreview(
    private val photos: List<CarrousselPhotoData>,
    private val page: Int,
    private val previewDelegate: MutableState<DocumentPreview?>,
) : () -> Unit {
    override fun invoke() {
        // page must be a valid index into photos.
        setCarrousselPreview(previewDelegate, DocumentPreview.Image(photos[page].imageUrl))
    }
}
