// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

/** CameraPreview: runs the camera's preview and hands its frames to the scanner view. */
public class e_2 extends SurfaceView {
    public d_2 d;
    public Camera.PreviewCallback j;

    public e_2(Context context, d_2 camera, Camera.PreviewCallback callback) {
        super(context);
        d = camera;
        j = callback;
    }

    void iniciar() {
        if (d == null) return;
        d.a.setPreviewCallback(j);
        d.a.startPreview();
    }

    /** stopCameraPreview. */
    public void d() {
        if (d == null) return;
        d.a.setPreviewCallback(null);
        d.a.stopPreview();
    }
}
