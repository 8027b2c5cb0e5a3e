/*
 * Decodes a Base64 PDF string into a cache file and draws only its first page as a bitmap.
 * ShowPdfFromBase64 keeps the decoded file per input and shows either ShowPdf or an error text
 * when decoding returns null. ShowPdf keeps one PdfRenderer per file, renders page 0 again on each
 * recomposition, and closes the renderer when it leaves composition.
 */
package br.gov.sp.detran.consultas.ui.componets

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun savePdfFromBase64(base64String: String, context: Context): File? {
    return try {
        // Drops every character outside the standard Base64 alphabet, such as line breaks; e.g.
        // "QUJD\nRA" becomes "QUJDRA", length 6, remainder 2.
        var cleaned = base64String.replace(Regex("[^A-Za-z0-9+/=]"), "")
        // Completa o padding que pode ter sido removido
        when (cleaned.length % 4) {
            // "QUJDRA" becomes "QUJDRA=="; a remainder of 1 is left as is and fails in decode.
            2 -> cleaned += "=="
            3 -> cleaned += "="
        }
        // Decodifica a string Base64
        val decodedBytes = Base64.decode(cleaned, Base64.DEFAULT)
        // Fixed name, so each call overwrites the previous decoded file.
        val file = File(context.cacheDir, "temp.pdf")
        FileOutputStream(file).use { outputStream ->
            outputStream.write(decodedBytes)
        }
        file
    } catch (e: IOException) {
        // Both a failed write and invalid Base64 become null, which the caller shows as error
        // text.
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}

@Composable
fun ShowPdf(file: File) {
    val renderer = remember(file) {
        PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY))
    }
    // The page is closed before the body ends because PdfRenderer allows only one open page at a
    // time.
    val page = renderer.openPage(0)
    val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
    page.close()

    Image(
        bitmap = bitmap.asImageBitmap(),
        contentDescription = "PDF Page",
        modifier = Modifier
            .fillMaxWidth()
            .height(400.dp)
    )

    // Keyed on Unit, so the renderer is closed only when this composable leaves composition; the
    // caller's key on the input forces that on each new string.
    DisposableEffect(Unit) {
        onDispose {
            renderer.close()
        }
    }
}


@Composable
fun ShowPdfFromBase64(base64String: String, context: Context) {
    // Keyed on the input, so a new base64String in the same composition is decoded again.
    val file = remember(base64String, context) { savePdfFromBase64(base64String, context) }

    Box(modifier = Modifier.fillMaxWidth()) {
        if (file != null) {
            key(base64String) {
                ShowPdf(file)
            }
        } else {
            Text(text = "Erro ao carregar PDF")
        }
    }
}
