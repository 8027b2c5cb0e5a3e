// Stand-in for the QR-code scanner library me.dm7.barcodescanner (not served by Maven Central), with only
// the members the older ScannerActivity uses, doing their work plainly.
package me.dm7.barcodescanner.core;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceView;

/** CameraPreview: runs the camera's preview and hands its frames to the scanner view. */
public class CameraPreview extends SurfaceView {
    public CameraWrapper cameraWrapper;
    public Camera.PreviewCallback previewCallback;

    public CameraPreview(Context context, CameraWrapper camera, Camera.PreviewCallback callback) {
        super(context);
        cameraWrapper = camera;
        previewCallback = callback;
    }

    void iniciar() {
        if (cameraWrapper == null) return;
        cameraWrapper.camera.setPreviewCallback(previewCallback);
        cameraWrapper.camera.startPreview();
    }

    public void stopCameraPreview() {
        if (cameraWrapper == null) return;
        cameraWrapper.camera.setPreviewCallback(null);
        cameraWrapper.camera.stopPreview();
    }
}
