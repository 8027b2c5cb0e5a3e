package br.gov.sp.detran.consultas.ui.componets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

import coil.ImageLoader

import java.io.File

/**
 * What the carousel opens full screen: a photo by its url, or a downloaded PDF file.
 */
sealed class DocumentPreview {
    data class Image(val url: String) : DocumentPreview()
    data class Pdf(val file: File) : DocumentPreview()
}

/**
 * Opens the given preview in the carousel's dialog.
 */
fun setCarrousselPreview(previewDelegate: MutableState<DocumentPreview?>, preview: DocumentPreview) {
    previewDelegate.value = preview
}

/**
 * One Coil image loader per composition, for the carousel's photos.
 */
@Composable
fun rememberImageLoader(): ImageLoader {
    val context = LocalContext.current
    return remember(context) {
        ImageLoader.Builder(context)
            .crossfade(true)
            .build()
    }
}
