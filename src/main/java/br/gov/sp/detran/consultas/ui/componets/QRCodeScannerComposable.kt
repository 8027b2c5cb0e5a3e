/*
 * Shows a live rear-camera preview and scans its frames for QR codes. When the view is created, a
 * listener waits for the camera provider future on the main executor. It then unbinds any earlier
 * use cases and binds a preview and an image analysis to the current lifecycle owner. Each frame
 * goes through decodeQrCode, which returns the text or null, and only text that differs from the
 * last reported one reaches onResult. When the composable leaves composition, the camera is
 * unbound, but only if the provider is already available.
 */
package br.gov.sp.detran.consultas.ui.componets

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Câmera traseira com leitura de QR Code: cada quadro é lido pelo zxing e o texto de um código
 * encontrado vai para onResult (uma vez por texto lido).
 */
@Composable
fun QRCodeScannerComposable(
    modifier: Modifier = Modifier,
    onResult: (String) -> Unit
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so that recomposition does not request the provider again; the factory and the
    // dispose effect share this same future.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    AndroidView(
        modifier = modifier,
        factory = { viewContext ->
            val previewView = PreviewView(viewContext)
            val executor = ContextCompat.getMainExecutor(viewContext)

            cameraProviderFuture.addListener({
                val cameraProvider = cameraProviderFuture.get()

                val preview = Preview.Builder().build().also {
                    it.setSurfaceProvider(previewView.surfaceProvider)
                }

                // Local to this binding. Frames without a code do not reset it, so a sequence of
                // codes A, none, A, B, A reports A, B, A.
                var lastResult: String? = null
                val imageAnalysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                imageAnalysis.setAnalyzer(executor) { image ->
                    val result = decodeQrCode(image)
                    // Closed before onResult runs so the analyzer can receive the next frame. With
                    // STRATEGY_KEEP_ONLY_LATEST, frames that arrive while one is being processed
                    // are dropped.
                    image.close()
                    if (result != null && result != lastResult) {
                        lastResult = result
                        onResult(result)
                    }
                }

                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    lifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    preview,
                    imageAnalysis
                )
            }, executor)

            previewView
        }
    )

    DisposableEffect(Unit) {
        onDispose {
            if (cameraProviderFuture.isDone) cameraProviderFuture.get().unbindAll()
        }
    }
}

/**
 * Lê o plano de luminância (Y) do quadro; null quando não há QR Code nele.
 */
private fun decodeQrCode(image: ImageProxy): String? {
    val plane = image.planes[0]
    val buffer = plane.buffer.duplicate().apply { rewind() }
    val data = ByteArray(buffer.remaining())
    buffer.get(data)

    // The buffer width is rowStride, because each row may carry padding bytes past image.width.
    // The crop keeps only the visible width × height area.
    val source = PlanarYUVLuminanceSource(
        data, plane.rowStride, image.height, 0, 0, image.width, image.height, false
    )
    val reader = MultiFormatReader().apply {
        setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
    }
    return try {
        reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
    } catch (_: NotFoundException) {
        null
    }
}
