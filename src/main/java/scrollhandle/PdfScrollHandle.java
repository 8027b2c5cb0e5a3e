/*
 * Draws the current page number in a TextView that this layout places at the right edge of the
 * PDFView and moves down as the document scrolls. PDFView calls setupLayout first, then setScroll
 * and setPageNum while scrolling and hideDelayed afterwards, which posts hideRunnable on handler;
 * textView, handler and hideRunnable must be assigned before those calls.
 */
package scrollhandle;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import runnables.PdfHideRunnable;

/**
 * The PDF viewer's page indicator shown while scrolling (a text with the page number at the side of
 * the document), hidden by hideRunnable a second after scrolling stops.
 */
public class PdfScrollHandle extends RelativeLayout implements ScrollHandle {

    /**
     * Added to every computed Y, shifting the handle's whole track.
     */
    public float handleOffset;
    public Handler handler;
    public PdfHideRunnable hideRunnable;
    public Context context;
    public TextView textView;
    private PDFView pdfView;

    public PdfScrollHandle(Context context) {
        super(context);
        this.context = context;
    }

    public void setTextColor(int cor) {
        textView.setTextColor(cor);
    }

    public void setTextSize(int tamanho) {
        textView.setTextSize(tamanho);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        this.pdfView = pdfView;
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        pdfView.addView(this, params);
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) pdfView.removeView(this);
    }

    @Override
    public void setScroll(float position) {
        // A handle already shown has its pending hide cancelled, so it stays up while scrolling
        // goes on.
        if (!shown()) show(); else handler.removeCallbacks(hideRunnable);
        // position runs from 0 to 1 over the free height: with the viewer 1000 px high and the
        // handle 100 px, 0.5 gives handleOffset + 450. Math.max keeps the range at 0 when the
        // handle is taller than the viewer.
        if (pdfView != null) setY(handleOffset + position * Math.max(0, pdfView.getHeight() - getHeight()));
    }

    @Override
    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }

    @Override
    public boolean shown() {
        return getVisibility() == View.VISIBLE;
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void hideDelayed() {
        handler.postDelayed(hideRunnable, 1000);
    }
}
