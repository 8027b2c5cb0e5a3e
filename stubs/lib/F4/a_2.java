// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.content.Context;
import android.hardware.Camera;
import android.widget.FrameLayout;

/** BarcodeScannerView: shows the camera's preview under the view finder and hands each frame on. */
public abstract class a_2 extends FrameLayout implements Camera.PreviewCallback {
    /** The open camera. */
    public d_2 d;
    public e_2 e;
    public h_2 f;
    public c_2 h;
    public boolean j, k, l;
    public int m, n, o, p, q;
    public boolean r;
    public int s;
    public boolean t;
    public float u;

    public a_2(Context context) {
        super(context);
    }

    /** Called on the main thread once the camera thread has opened the camera. */
    public void setupCameraPreview(d_2 camera) {
        d = camera;
        if (d == null) return;
        e = new e_2(getContext(), d, this);
        removeAllViews();
        addView(e);
        if (f != null) addView(f);
        e.iniciar();
    }
}
