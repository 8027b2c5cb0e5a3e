// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.hardware.Camera;

/** CameraWrapper: the open camera and its id. */
public class d_2 {
    public final Camera a;
    public final int b;

    public d_2(Camera camera, int cameraId) {
        a = camera;
        b = cameraId;
    }
}
