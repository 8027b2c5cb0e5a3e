package runnables;

import scrollhandle.PdfScrollHandle;

/**
 * Hides the PDF viewer's page handle a while after scrolling stops.
 */
public final class PdfHideRunnable implements Runnable {

    public final int tipo;
    public final PdfScrollHandle scrollHandle;

    public PdfHideRunnable(int tipo, PdfScrollHandle scrollHandle) {
        this.tipo = tipo;
        this.scrollHandle = scrollHandle;
    }

    @Override
    public void run() {
        scrollHandle.hide();
    }
}
