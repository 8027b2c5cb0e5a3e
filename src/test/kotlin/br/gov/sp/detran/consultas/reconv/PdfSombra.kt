/*
 * Replaces PdfRenderer and its Page under Robolectric. The constructor reads the whole file and
 * takes the page count from its "/Type /Page" entries. openPage builds a real Page through
 * reflection, and the nested Pagina shadow takes that construction over, keeping the index and
 * giving a fixed size and a white render. Tests must list both classes in their shadows for pages
 * to work.
 */
package br.gov.sp.detran.consultas.reconv

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Stand-in for the device's PDF renderer (pdfium, which Robolectric does not have): the document's
 * pages are counted from the file, each page is an A4 sheet drawn white.
 */
@Implements(PdfRenderer::class)
class PdfSombra {
    /**
     * The renderer being shadowed, which is passed into each Page constructor.
     */
    @RealObject
    private lateinit var real: PdfRenderer
    private var paginas = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val texto = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        // The lookahead skips "/Type /Pages" tree nodes: a file with one /Pages and three /Page
        // entries counts 3.
        paginas = Regex("/Type\\s*/Page(?!s)").findAll(texto).count()
    }

    @Implementation
    protected fun getPageCount(): Int = paginas

    /**
     * Calls Page's (renderer, index) constructor, which Pagina's __constructor__ intercepts.
     */
    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, real),
        ClassParameter.from(Int::class.javaPrimitiveType, index),
    )

    @Implementation
    protected fun close() {}

    @Implements(PdfRenderer.Page::class)
    class Pagina {
        private var indice = 0

        @Implementation
        protected fun __constructor__(renderer: PdfRenderer, index: Int) { indice = index }

        @Implementation
        protected fun getIndex(): Int = indice

        @Implementation
        protected fun getWidth(): Int = 595

        @Implementation
        protected fun getHeight(): Int = 842

        /**
         * The clip, matrix and mode are ignored, and the whole bitmap becomes white.
         */
        @Implementation
        protected fun render(destino: Bitmap, recorte: Rect?, transformacao: Matrix?, modo: Int) {
            destino.eraseColor(Color.WHITE)
        }

        @Implementation
        protected fun close() {}
    }
}
