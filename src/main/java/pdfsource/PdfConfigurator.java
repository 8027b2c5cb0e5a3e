package pdfsource;

/**
 * Where the PDF viewer takes the document from (kind 6: bytes in memory, as the CRLV's PDF
 * arrives), for PdfLoader.
 */
public final class PdfConfigurator {

    public final int tipo;
    public final boolean arquivo;
    public byte[] bytes;

    public PdfConfigurator(int tipo, boolean arquivo) {
        this.tipo = tipo;
        this.arquivo = arquivo;
    }
}
