/*
 * Opens a PDF file read-only and renders its pages to bitmaps. The caller must call close when
 * done, which releases the renderer and then the file descriptor.
 */
package br.gov.sp.detran.consultas.ui.screens.plataforma_estadual_vistoria.consulta

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor

import java.io.File

class PdfRendererHelper(
    context: Context,
    file: File,
) {
    private val fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
    private val renderer = try {
        PdfRenderer(fileDescriptor)
    } catch (e: Exception) {
        fileDescriptor.close()
        throw e
    }

    val pageCount: Int get() = renderer.pageCount

    fun renderPage(pageIndex: Int): Bitmap {
        val page = renderer.openPage(pageIndex)
        // The bitmap takes the page's own size, so a 612 by 792 page gives a 612 by 792 bitmap.
        val bmp = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
        page.render(bmp, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
        // PdfRenderer allows one open page at a time, so the page is closed before returning.
        page.close()
        return bmp
    }

    fun close() {
        renderer.close()
        fileDescriptor.close()
    }
}
