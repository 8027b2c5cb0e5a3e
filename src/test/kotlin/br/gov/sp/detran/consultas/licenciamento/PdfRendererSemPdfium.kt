package br.gov.sp.detran.consultas.licenciamento

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer), whose pdfium native code
 * Robolectric does not have: it opens the file and draws no pages, so the screens that show a PDF
 * (the Pdf-Viewer library) run; the file itself is what the tests read.
 */
@Implements(PdfRenderer::class)
class PdfRendererSemPdfium {
    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
    }

    @Implementation
    protected fun getPageCount(): Int = 0

    @Implementation
    protected fun close() {
    }
}
