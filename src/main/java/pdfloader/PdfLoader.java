package pdfloader;

import com.github.barteksc.pdfviewer.PDFView;

import pdfsource.PdfConfigurator;
import scrollhandle.PdfScrollHandle;

/**
 * Loads a document into the PDF viewer (android-pdf-viewer's PDFView.Configurator): swiping when
 * enabled, with the page handle.
 */
public final class PdfLoader {

    public final PDFView pdfView;
    public final PdfConfigurator source;
    public boolean enabled;
    public PdfScrollHandle scrollHandle;

    public PdfLoader(PDFView pdfView, PdfConfigurator source) {
        this.pdfView = pdfView;
        this.source = source;
    }

    public void load() {
        pdfView.fromBytes(source.bytes)
                .enableSwipe(enabled)
                .scrollHandle(scrollHandle)
                .load();
    }
}
