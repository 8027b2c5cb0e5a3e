/*
 * Shows a horizontal pager of photos with arrow buttons and the current photo's title, then a list
 * of file rows. Tapping a photo or a file row sets a shared preview state, which opens a
 * full-screen dialog. Photos are previewed straight from their URL. Files are first downloaded off
 * the main thread, written to the cache directory and then shown as a PDF. The dialog lets the
 * user pinch-zoom and pan images, reset them with a double tap, and close it with a button or a
 * dismiss request, which clears the preview state.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.rememberTransformableState
import androidx.compose.foundation.gestures.transformable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.gov.sp.detran.consultas.R
import br.gov.sp.detran.consultas.ui.theme.brand600
import br.gov.sp.detran.consultas.ui.theme.neutral100
import br.gov.sp.detran.consultas.ui.theme.neutral400
import br.gov.sp.detran.consultas.ui.theme.typography
import coil.compose.AsyncImage
import com.rajat.pdfviewer.compose.PdfRendererViewCompose
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Entry point of the carousel. The pager, the preview dialog and the download coroutines all share
 * the coroutine scope and the preview state created here.
 */
@Composable
fun CarrousselPhotosAndFiles(
    modifier: Modifier = Modifier,
    photos: List<CarrousselPhotoData>,
    files: List<CarrousselPhotoData>
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The page count is read through a lambda, so it follows the current size of photos. With an
    // empty list the pager has zero pages and the whole arrow row is skipped.
    val pagerState = rememberPagerState(pageCount = { photos.size })
    // A null value means no dialog is shown. Any non-null value opens ZoomableDocument at the end
    // of this function, and a new value replaces whatever preview is currently open.
    val documentPreviewState = remember { mutableStateOf<DocumentPreview?>(null) }
    val imageLoader = rememberImageLoader()

    // The file is created or overwritten under the app cache directory using the given name. It is
    // called on Dispatchers.IO because it performs blocking writes.
    fun savePdfToCache(context: Context, bytes: ByteArray, name: String): File {
        val file = File(context.cacheDir, name)
        FileOutputStream(file).use { it.write(bytes) }
        return file
    }

    // Downloads the file, stores it in the cache directory and opens it as a PDF preview
    fun handleDownloadFile(url: String) {
        coroutineScope.launch {
            // Only the download is wrapped. If it throws, a short message is shown and the current
            // preview stays as it is.
            runCatching {
                withContext(Dispatchers.IO) {
                    downloadFileResponse(url)
                }
            }.onSuccess { response ->
                if (response.isSuccessful && response.code() != 204) {
                    // A null body ends the success branch without a toast and without changing the
                    // preview.
                    val bytes = response.body()?.bytes() ?: return@onSuccess
                    val file = withContext(Dispatchers.IO) {
                        // Every download uses the same fixed name, so opening a second file
                        // overwrites the cached copy of the first.
                        savePdfToCache(context, bytes, "document.pdf")
                    }
                    // The preview is set only after the file is fully written, so the PDF viewer
                    // never receives a partially written file.
                    documentPreviewState.value = DocumentPreview.Pdf(file)
                } else {
                    Toast.makeText(context, "Não foi possível abrir o documento", Toast.LENGTH_SHORT).show()
                }
            }.onFailure {
                Toast.makeText(context, "Não foi possível abrir o documento", Toast.LENGTH_SHORT).show()
            }
        }
    }


    Column(modifier = modifier.fillMaxWidth()) {
        // Both arrows and the pager appear only when there is at least one photo. The title and
        // the file list below are drawn in either case.
        if (photos.isNotEmpty()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                NavigationButton(
                    icon = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
                    contentDescription = "Anterior",
                    enabled = pagerState.currentPage > 0,
                    onClick = {
                        coroutineScope.launch {
                            // The bound is checked again inside the coroutine, because the page
                            // may have changed between the tap and the launch.
                            if (pagerState.currentPage > 0) {
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                    }
                )

                // The pager takes 80% of the row width. The remaining space holds the two arrow
                // buttons, spread apart by SpaceBetween.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .height(150.dp)
                        .clip(RoundedCornerShape(8.dp))
                ) { page ->
                    val data = photos[page]
                    AsyncImage(
                        model = data.imageUrl,
                        contentDescription = data.title,
                        imageLoader = imageLoader,
                        modifier = Modifier
                            .fillMaxSize()
                            .border(1.dp, neutral400, RoundedCornerShape(8.dp))
                            .background(Color.Black)
                            .clickable {
                                // Tapping the visible photo opens it in the zoom dialog using the
                                // same URL the thumbnail loaded.
                                documentPreviewState.value = DocumentPreview.Image(data.imageUrl)
                            },
                        contentScale = ContentScale.Crop
                    )
                }

                // pageCount equals photos.size here, so this enabled check and the bound inside
                // the coroutine agree. For example, with 3 photos on page 2, the check 2 < 2 is
                // false and the button is disabled.
                NavigationButton(
                    icon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = "Próximo",
                    enabled = pagerState.currentPage < pagerState.pageCount - 1,
                    onClick = {
                        coroutineScope.launch {
                            if (pagerState.currentPage < photos.size - 1) {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                )
            }
            Spacer(Modifier.height(12.dp))
        }

        // getOrNull keeps this safe when the list is empty, since currentPage is then 0 and
        // nothing is returned. A photo with a null title also shows no text.
        photos.getOrNull(pagerState.currentPage)?.title?.let {
            Text(
                text = it,
                modifier = Modifier.align(Alignment.CenterHorizontally),
                style = typography.labelSmall
            )
        }

        Spacer(Modifier.height(12.dp))

        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            files.forEach { file ->

                Row(
                    modifier = Modifier.clickable {
                        // Each tap starts its own download, so repeated taps can run several
                        // downloads at once. The last one to finish decides which preview is
                        // shown.
                        handleDownloadFile(file.imageUrl)
                    },
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    Icon(
                        painter = painterResource(id = R.drawable.ic_document),
                        contentDescription = "Documento",
                        modifier = Modifier.scale(0.8f),
                        tint = brand600
                    )

                    // A null title renders as an empty label, but the row is still drawn and still
                    // clickable.
                    Text(
                        text = file.title ?: "",
                        color = brand600,
                        style = typography.placeholderSmall
                    )
                }
            }
        }
    }

    // The dialog is composed only while a preview exists. Each branch's onClose sets the state
    // back to null, which removes the dialog.
    documentPreviewState.value?.let { preview ->
        when (preview) {
            is DocumentPreview.Image -> {
                ZoomableDocument(
                    imageUrl = preview.url,
                    onClose = { documentPreviewState.value = null }
                )
            }

            is DocumentPreview.Pdf -> {
                ZoomableDocument(
                    file = preview.file,
                    isFile = true,
                    onClose = { documentPreviewState.value = null }
                )
            }
        }
    }
}

/**
 * Circular arrow button with a border. When disabled, IconButton ignores taps and shows its
 * disabled styling.
 */
@Composable
private fun NavigationButton(
    icon: ImageVector,
    contentDescription: String,
    enabled: Boolean,
    onClick: () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = Modifier
            .scale(0.8f) // MENOR TAMANHO
            .border(1.dp, neutral400, CircleShape)
            .background(neutral100, CircleShape),
        enabled = enabled
    ) {
        Icon(imageVector = icon, contentDescription = contentDescription)
    }
}

/**
 * Full-screen dialog that shows either a PDF file or an image URL. The file wins when isFile is
 * true and file is non-null. If neither is usable, only the close button appears.
 */
@Composable
fun ZoomableDocument(
    imageUrl: String? = null,
    file: File? = null,
    isFile: Boolean = false,
    onClose: () -> Unit
) {
    // The zoom factor and pan offset are remembered per dialog instance, so each newly opened
    // preview starts at scale 1 with no offset.
    val scale = remember { mutableStateOf(1f) }
    val offset = remember { mutableStateOf(Offset.Zero) }
    val imageLoader = rememberImageLoader()

    val transformableState = rememberTransformableState { zoomChange, offsetChange, _ ->
        scale.value = (scale.value * zoomChange).coerceIn(1f, 5f)
        // Panning is ignored at scale 1, and the offset is reset to zero whenever zooming out
        // reaches 1, which brings the image back to center.
        offset.value =
            if (scale.value == 1f) Offset.Zero else offset.value + offsetChange
    }

    // Turning off the platform default width lets the dialog content fill the whole screen instead
    // of a narrow centered window.
    Dialog(
        onDismissRequest = onClose,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {

        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {
                    // A double tap anywhere in the dialog resets the zoom and pan state. Only the
                    // image reads that state, so a double tap has no visible effect on a PDF.
                    detectTapGestures(
                        onDoubleTap = {
                            scale.value = 1f
                            offset.value = Offset.Zero
                        }
                    )
                }
        ) {

            // The PDF gets a fixed top padding and scale, and ignores the zoom state. Any zooming
            // or scrolling is left to the PDF view itself.
            if (isFile && file != null) {
                PdfRendererViewCompose(
                    file = file,
                    modifier = Modifier
                        .padding(top = 100.dp)
                        .scale(.9f)
                )
            } else if (!imageUrl.isNullOrBlank()) {
                // With ContentScale.Fit the whole image fits on screen at scale 1. transformable
                // feeds pinch and drag gestures into the state above.
                AsyncImage(
                    model = imageUrl,
                    contentDescription = null,
                    imageLoader = imageLoader,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // The scale and offset are applied in the graphics layer, so zooming
                            // and panning redraw the image without re-measuring or reloading it.
                            scaleX = scale.value
                            scaleY = scale.value
                            translationX = offset.value.x
                            translationY = offset.value.y
                        }
                        .transformable(state = transformableState),
                    contentScale = ContentScale.Fit
                )

            }

            // The close button is placed after the content in the Box, so it draws on top of the
            // image or PDF in the top-end corner.
            IconButton(
                onClick = onClose,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                Icon(imageVector = Icons.Default.Close, contentDescription = "Fechar")
            }
        }
    }
}
