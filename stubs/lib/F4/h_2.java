// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/** ViewFinderView: darkens the preview around the framing square and draws its border. */
public class h_2 extends View {
    public Paint f, g, h;
    public int i, l;
    private boolean laser, arredondado, quadrado;
    private int raio, deslocamento;

    public h_2(Context context) {
        super(context);
    }

    public void setBorderColor(int cor) { h.setColor(cor); }
    public void setLaserColor(int cor) { f.setColor(cor); }
    public void setLaserEnabled(boolean ativo) { laser = ativo; }
    public void setBorderStrokeWidth(int largura) { h.setStrokeWidth(largura); }
    public void setBorderLineLength(int comprimento) { i = comprimento; }
    public void setMaskColor(int cor) { g.setColor(cor); }
    public void setBorderCornerRounded(boolean sim) { arredondado = sim; }
    public void setBorderCornerRadius(int r) { raio = r; }
    public void setSquareViewFinder(boolean sim) { quadrado = sim; }
    public void setViewFinderOffset(int d) { deslocamento = d; }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), hh = getHeight();
        int lado = Math.min(w, hh) * 3 / 4;
        int x = (w - lado) / 2, y = (hh - lado) / 2;
        canvas.drawRect(0, 0, w, y, g);
        canvas.drawRect(0, y + lado, w, hh, g);
        canvas.drawRect(0, y, x, y + lado, g);
        canvas.drawRect(x + lado, y, w, y + lado, g);
        canvas.drawRect(x, y, x + lado, y + lado, h);
        if (laser) canvas.drawRect(x, y + lado / 2f - 1, x + lado, y + lado / 2f + 1, f);
    }
}
