// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), with only
// the members the older ScannerActivity uses, doing their work plainly.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** ViewFinderView: darkens the preview around the framing square and draws its border. */
public class ViewFinderView extends View {
    public Paint laserPaint, maskPaint, borderPaint;
    public int borderLineLength, l;
    private boolean laser, arredondado, quadrado;
    private int raio, deslocamento;

    public ViewFinderView(Context context) {
        super(context);
    }

    public void setBorderColor(int cor) { borderPaint.setColor(cor); }
    public void setLaserColor(int cor) { laserPaint.setColor(cor); }
    public void setLaserEnabled(boolean ativo) { laser = ativo; }
    public void setBorderStrokeWidth(int largura) { borderPaint.setStrokeWidth(largura); }
    public void setBorderLineLength(int comprimento) { borderLineLength = comprimento; }
    public void setMaskColor(int cor) { maskPaint.setColor(cor); }
    public void setBorderCornerRounded(boolean sim) { arredondado = sim; }
    public void setBorderCornerRadius(int r) { raio = r; }
    public void setSquareViewFinder(boolean sim) { quadrado = sim; }
    public void setViewFinderOffset(int d) { deslocamento = d; }

    /**
     * Draws a square outline and a steady laser line, ignoring the corner length, rounding, square
     * and offset settings; the library draws corner brackets of the set length and blinks its
     * laser.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), hh = getHeight();
        int lado = Math.min(w, hh) * 3 / 4;
        int x = (w - lado) / 2, y = (hh - lado) / 2;
        canvas.drawRect(0, 0, w, y, maskPaint);
        canvas.drawRect(0, y + lado, w, hh, maskPaint);
        canvas.drawRect(0, y, x, y + lado, maskPaint);
        canvas.drawRect(x + lado, y, w, y + lado, maskPaint);
        canvas.drawRect(x, y, x + lado, y + lado, borderPaint);
        if (laser) canvas.drawRect(x, y + lado / 2f - 1, x + lado, y + lado / 2f + 1, laserPaint);
    }
}
