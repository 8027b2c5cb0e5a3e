// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), under the
// short names the older ScannerActivity imports it by; only the members it uses, doing their work plainly.
package F4;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** CameraHandlerThread's start: opens the camera on the camera thread, then sets the preview up on the main thread. */
public class b_2 implements Runnable {
    private final HandlerThread thread;
    private final int cameraId;

    public b_2(HandlerThread thread, int cameraId, int unused) {
        this.thread = thread;
        this.cameraId = cameraId;
    }

    @Override
    public void run() {
        Camera camera = null;
        try {
            camera = cameraId >= 0 ? Camera.open(cameraId) : Camera.open();
        } catch (Exception e) {
            // No camera (in use or none): the preview stays empty.
        }
        final d_2 wrapper = camera == null ? null : new d_2(camera, cameraId);
        final a_2 view = ((c_2) thread).d;
        new Handler(Looper.getMainLooper()).post(() -> view.setupCameraPreview(wrapper));
    }
}
