// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), with only
// the members the older ScannerActivity uses, doing their work plainly.
package me.dm7.barcodescanner.core;

import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/** CameraHandlerThread: the thread the camera is opened on, for its scanner view. */
public class CameraHandlerThread extends HandlerThread {
    public BarcodeScannerView scannerView;

    public CameraHandlerThread(String name) {
        super(name);
    }

    /** The thread's start: opens the camera on the camera thread, then sets the preview up on the main thread. */
    public static class Starter implements Runnable {
        private final HandlerThread thread;
        private final int cameraId;

        public Starter(HandlerThread thread, int cameraId, int unused) {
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
            final CameraWrapper wrapper = camera == null ? null : new CameraWrapper(camera, cameraId);
            final BarcodeScannerView view = ((CameraHandlerThread) thread).scannerView;
            new Handler(Looper.getMainLooper()).post(() -> view.setupCameraPreview(wrapper));
        }
    }
}
